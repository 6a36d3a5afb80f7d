/*
 * Hands each WebView file-chooser request, with its accept types, to the owning WebViewView, which
 * answers the callback later.
 */
package ty

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * Chrome client for file chooser integration.
 */
class FileChooserClient(private val fragment: WebViewView) : WebChromeClient() {

    override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams): Boolean {
        val fileChooserMode = fileChooserParams.mode
        val acceptTypes = fileChooserParams.acceptTypes
        val acceptType = acceptTypes?.joinToString()
        fragment.openFileChooser(filePathCallback, acceptType)
        return true
    }
}
