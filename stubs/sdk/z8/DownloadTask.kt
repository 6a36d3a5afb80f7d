// Stand-in for the Facebook SDK's file download task under its shortened name: runs the served
// com.facebook.appevents.internal.FileDownloadTask and hands the file to a callback of this name.
package z8

import com.facebook.appevents.internal.FileDownloadTask
import java.io.File

class DownloadTask(private val url: String, private val file: File, private val callback: Callback) {
    interface Callback {
        fun onDownloaded(file: File)
    }

    fun execute() {
        FileDownloadTask(url, file, object : FileDownloadTask.Callback {
            override fun onComplete(file: File) = callback.onDownloaded(file)
        }).execute()
    }
}
