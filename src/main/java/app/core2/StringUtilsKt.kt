/*
 * String helpers for stripping accents, checking email syntax and capitalizing the first
 * character.
 */
package app.core2

import android.util.Patterns
import java.text.Normalizer
import java.util.Locale
import java.util.regex.Pattern

fun String.removeAccents(): String {
    // NFD splits "é" into "e" plus a combining accent, which the pattern then removes.
    val normalized = Normalizer.normalize(this, Normalizer.Form.NFD)
    return Pattern.compile("\\p{InCombiningDiacriticalMarks}").matcher(normalized).replaceAll("")
}

fun String.isEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()

fun String.capitalize() = replaceFirstChar {
    if (it.isLowerCase()) {
        it.titlecase(Locale.getDefault())
    } else {
        it.toString()
    }
}
