package app.core2

import android.os.Build
import android.text.Html
import android.util.Patterns

/**
 * Gets rid of any non-digit characters
 */
fun String.toNumeric(): String {
    return filter { it.isDigit() }
}

/**
 * Get HTML text
 */
fun String.fromHtml(): CharSequence {
    if (Build.VERSION.SDK_INT >= 24) {
        return androidx.core.text.HtmlCompat.fromHtml(this, androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY)
    } else {
        @Suppress("DEPRECATION")
        return Html.fromHtml(this)!!
    }
}

/**
 * Returns the URL itself if it is valid, or null if a prefix could not be added to make the URL
 * valid
 */
fun String?.toValidUrl(): String? {
    // Add a scheme when missing, so that Patterns.WEB_URL can match
    val url = if (this == null || !startsWith("http", false)) {
        "http://$this"
    } else {
        this
    }

    // Check URL
    val matcher = Patterns.WEB_URL.matcher(url)
    return if (matcher.matches()) {
        url
    } else {
        null
    }
}
