package ty

import android.webkit.JavascriptInterface

interface NativeBridgeApi {
    @JavascriptInterface
    fun openView(url: String)

    /**
     * Opens a web view with a navigation bar.
     *
     * @param url The URL.
     */
    @JavascriptInterface
    fun openViewWithNavigationBar(url: String)

    /**
     * Refreshes the data.
     */
    @JavascriptInterface
    fun refreshData()

    /**
     * closes the current active display view.
     */
    @JavascriptInterface
    fun closeView()
}
