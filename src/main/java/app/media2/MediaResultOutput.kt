/*
 * Wraps the intent returned by the media screen, which may be null.
 */
package app.media2

import android.content.Intent

data class MediaResultOutput(
    val intent: Intent?
)
