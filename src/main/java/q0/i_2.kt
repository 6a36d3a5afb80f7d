package q0

import androidx.compose.runtime.Composer

/** Obfuscated name of Compose's Composer; u() is its skipping flag and y() its skipToGroupEnd(). */
typealias i_2 = Composer

fun Composer.u(): Boolean = skipping

fun Composer.y() = skipToGroupEnd()
