/*
 * Callbacks a download tracker uses to report state and open finished files.
 */
package messaging.thread.detail

import android.net.Uri

interface DownloadListener {

    fun setDownloadState(state: Int)
    fun openDownloadedFile(uri: Uri?, mimeType: String?)
    fun onDownloadDismissed()
}
