/*
 * Reacts to DownloadManager completion broadcasts by looking up the finished download and
 * reporting the result to the fragment through its DownloadListener side. The tracker gets the
 * system DownloadManager and builds one receiver that shares it and the observer. The receiver
 * queries the download by id and reads its status and local URI. It then either reports state 0
 * and asks the observer to open the file, or reports state 1.
 */
package messaging.thread.detail

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri

class DownloadTracker(
    val context: Context,
    observer: MessagingThreadDetailFragment
) {

    val observer: DownloadListener = observer
    /**
     * requireNotNull throws IllegalArgumentException if the system returns no DownloadManager, so
     * construction fails early.
     */
    val downloadManager: DownloadManager =
        requireNotNull(context.getSystemService(DownloadManager::class.java))
    val receiver = DownloadCompleteReceiver(downloadManager, observer)

    class DownloadCompleteReceiver(
        val downloadManager: DownloadManager,
        observer: MessagingThreadDetailFragment
    ) : BroadcastReceiver() {

        val observer: DownloadListener = observer

        override fun onReceive(context: Context?, intent: Intent) {
            when (intent.action) {
                DownloadManager.ACTION_DOWNLOAD_COMPLETE -> {
                    // -1 is used when the broadcast lacks an id; the empty-cursor check below then
                    // ends handling if no row matches.
                    val id = intent.getLongExtra(
                        DownloadManager.EXTRA_DOWNLOAD_ID,
                        -1L
                    )

                    val query = DownloadManager.Query().setFilterById(id)
                    val cursor = downloadManager.query(query)
                    // use closes the wrapped cursor through the delegate, even on the early return
                    // or an exception.
                    CursorDelegate(cursor).use {
                        if (!cursor.moveToFirst()) return@use

                        var status = cursor.getInt(
                            cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)
                        )

                        val uriString = cursor.getString(
                            cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI)
                        )

                        val uri = uriString?.let { Uri.parse(it) }
                        // A download without a local file is treated as failed
                        if (uri == null) {
                            status = DownloadManager.STATUS_FAILED
                        }

                        // Success needs both a successful status and a local URI: a successful row
                        // whose COLUMN_LOCAL_URI is null is reported as state 1. The URI and MIME
                        // type handed to the observer are fetched again from the manager by id,
                        // not taken from the parsed column.
                        if (status == DownloadManager.STATUS_SUCCESSFUL) {
                            observer.setDownloadState(0)
                            observer.openDownloadedFile(
                                downloadManager.getUriForDownloadedFile(id),
                                downloadManager.getMimeTypeForDownloadedFile(id)
                            )
                        } else {
                            observer.setDownloadState(1)
                        }
                    }
                }
            }
        }
    }
}
