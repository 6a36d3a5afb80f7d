/*
 * Pairs each capturable media kind with the file-name prefix and extension used by
 * createMediaFile.
 */
package app.media

sealed class MediaFileType(val prefix: String, val extension: String) {
    data object Photo : MediaFileType(prefix = "IMG", extension = ".jpg")
    data object Video : MediaFileType(prefix = "VID", extension = ".mp4")
}
