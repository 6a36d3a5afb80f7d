/*
 * Collects attachment download requests from the view model and handles each one in one of two
 * ways. If DownloadManager already finished a download from the same URL, the tracker's observer
 * opens that local file. Otherwise a new download is queued into the app's external Downloads
 * directory, under the attachment's file name. The download tracker supplies the context, the
 * manager and the observer. The file name must resolve inside that directory, or nothing is
 * queued.
 */
package messaging.thread.detail

import android.app.DownloadManager
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import androidx.core.net.toUri
import app.chat.message.AttachmentMessageUiModel
import kotlinx.coroutines.flow.FlowCollector
import logging.Log2
import java.io.File

internal class DownloadCollectLambda(val fragment: MessagingThreadDetailFragment) {

    suspend operator fun invoke() {
        val viewModel = fragment.viewModel
        // collect suspends until the flow ends or the calling coroutine is cancelled, and each
        // attachment reaches emit in turn.
        viewModel.downloadFlow.collect(DownloadAttachmentCollector(fragment))
    }

    private class DownloadAttachmentCollector constructor(val fragment: MessagingThreadDetailFragment) : FlowCollector<AttachmentMessageUiModel> {

        override suspend fun emit(value: AttachmentMessageUiModel) {
            val downloadTracker = fragment.downloadTracker.value
            val context = downloadTracker.context
            val downloadManager = downloadTracker.downloadManager
            val downloadTrackerListener = downloadTracker.observer
            val source = value.url.toUri()
            val fileName = value.fileName
            // Reuse a file that was already downloaded from the same source
            val query = DownloadManager.Query().setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL)
            // Only successful downloads are listed, so a URL whose earlier download is still
            // running or failed is queued again.
            val downloadedCursor = downloadManager.query(query)!!
            val downloadId = findDownloadId(downloadedCursor, source)
            if (downloadId != null) {
                val localUri = downloadManager.getUriForDownloadedFile(downloadId)
                val localMimeType = downloadManager.getMimeTypeForDownloadedFile(downloadId)
                downloadTrackerListener.openDownloadedFile(localUri, localMimeType)
            } else {
                val filesLocation = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                val file = File(filesLocation, fileName)
                // A name such as "../x" resolves outside the directory, and a name that resolves
                // to the directory itself is rejected too; either way the attachment is dropped
                // with only a log line.
                if (!isInsideDirectory(filesLocation, file)) {
                    Log2.info("DownloadManager", "File name outside of download directory")
                    return
                }
                // mkdirs also returns false when the directory already exists, so the log below
                // does not by itself mean failure, and the download is queued either way.
                val dirCreated = file.parentFile?.mkdirs() ?: false

                if (!dirCreated) {
                    Log2.info("DownloadManager", "Directory not created")
                }
                
                val request = DownloadManager.Request(source)
                    .apply {
                        setDestinationUri(file.toUri())
                        setTitle(fileName)
                        setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    }
                // The id returned by enqueue is not kept here; a later request for the same URL
                // finds the finished file through the URI query above.
                downloadTrackerListener.onDownloadDismissed()
                downloadManager.enqueue(request)
            }
        }

        private fun isInsideDirectory(base: File?, file: File): Boolean {
            // A null base falls back to the canonical form of the empty path, which is the process
            // working directory.
            val baseDir = (base ?: File("")).canonicalFile
            val target = file.canonicalFile
            // Path.startsWith compares whole name elements, so "/a/downloads2" does not count as
            // inside "/a/downloads".
            return target != baseDir && target.toPath().startsWith(baseDir.toPath())
        }

        private fun findDownloadId(cursor: Cursor, source: Uri): Long? {
            var downloadId: Long? = null

            CursorDelegate(cursor).use { downloadCursor ->
                while (cursor.moveToNext()) {
                    val columnIndex = downloadCursor.getColumnIndexOrThrow(DownloadManager.COLUMN_URI)
                    val uriFromColumn = downloadCursor.getString(columnIndex)

                    // A row with a null URI column never matches, and the first matching row ends
                    // the scan.
                    if (uriFromColumn?.toUri() != source) {
                        continue
                    }

                    val idColumnIndex = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_ID)
                    downloadId = cursor.getLong(idColumnIndex)
                    break
                }
            }

            // Null when no row matched, including when the cursor is empty.
            return downloadId
        }
    }
}
