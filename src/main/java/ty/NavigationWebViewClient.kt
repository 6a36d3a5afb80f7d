/*
 * Drives the page's loading state through WebViewView. A page start shows the loader and hides the
 * page. A finish reverses that and may show a consent dialog. A main-frame load error swaps the
 * page for an empty state. Every URL navigation, whichever overload the platform calls, goes
 * through handleSpecialScheme to decide whether the URI leaves the app.
 */
package ty

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import it.mivenia.android.domain.AppProvider
import logging.Log2.logFailure

/**
 * WebView client for navigation handling.
 */
open class NavigationWebViewClient(
    private val fragment: WebViewView,
) : WebViewClient() {

    final override fun onPageStarted(webView: WebView?, s: String?, bitmap: Bitmap?) {
        super.onPageStarted(webView, s, bitmap)
        fragment.showLoader()
        fragment.hideWebView()
    }

    final override fun onPageFinished(webView: WebView?, url: String?) {
        super.onPageFinished(webView, url)
        fragment.showWebView()
        fragment.hideLoader()
        val termsPrivacyView = AppProvider.tabsFactory().consentView()
        // Whatever script string the consent dialog yields is run in the page; a null result runs
        // nothing.
        termsPrivacyView?.showDialog { it?.let { webView?.evaluateJavascript(it) { } } }
    }

    final override fun onReceivedError(view: WebView?, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        val url = request.url.toString()
        val code = error.errorCode
        val errorMessage = error.description.toString()
        logFailure(
            "WebViewBaseFragment",
            "Error loading webview",
            null,
            listOf("URL: $url", "Error: [code=$code, desc=$errorMessage]"),
        )
        // only main frame errors are handled
        if (request.isForMainFrame) {
            fragment.hideWebView()
            fragment.showEmptyState()
        }
    }

    /**
     * The request-based overload is used from API 24 on and the string overload serves older
     * versions; both share one scheme check.
     */
    @TargetApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(webView: WebView, request: WebResourceRequest): Boolean {
        val uri = request.url
        return handleSpecialScheme(uri)
    }

    override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
        val uri = Uri.parse(url)
        return handleSpecialScheme(uri)
    }

    fun handleSpecialScheme(uri: Uri): Boolean {
        // open an external app when the scheme is one of the handled ones
        val scheme = uri.scheme
        val isHandled = scheme?.startsWith("mailto") == true || scheme?.startsWith("") == true
        // Returning true keeps the WebView from loading the URI itself.
        if (isHandled) fragment.openExternalUri(uri)
        return isHandled
    }
}
