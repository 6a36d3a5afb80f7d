/*
 * Formats a value in seconds as minutes and two-digit seconds.
 */
package app.format

import android.annotation.SuppressLint

@SuppressLint("DefaultLocale") fun formatDuration(duration: Float): String {
    val min = duration / 60
    val sec = duration % 60
    // Both parts are truncated, not rounded; for 125.7, minutes 2.095 becomes 2 and seconds 5.7
    // becomes 5, giving "2:05".
    return String.format("%d:%02d", min.toInt(), sec.toInt())
}
