package ty

import android.webkit.JavascriptInterface

interface NativeBridge : NativeBridgeApi {
    /**
     * Opens a view.
     *
     * @param url The URL.
     */
    @JavascriptInterface
    override fun openView(url: String)

    /**
     * Opens a web view with a navigation bar.
     *
     * @param url The URL.
     */
    @JavascriptInterface
    override fun openViewWithNavigationBar(url: String)

    /**
     * Refreshes the data.
     */
    @JavascriptInterface
    override fun refreshData()

    /**
     * closes the current active display view.
     */
    @JavascriptInterface
    override fun closeView()
}
