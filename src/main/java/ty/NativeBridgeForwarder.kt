/*
 * Wraps a NativeBridge and passes each of the four JavaScript-callable methods straight through to
 * it, so this object exposes only the NativeBridgeApi methods.
 */
package ty

import android.webkit.JavascriptInterface

class NativeBridgeForwarder(private val nativeBridge: NativeBridge) : NativeBridgeApi {
    @JavascriptInterface
    override fun openView(url: String) {
        nativeBridge.openView(url)
    }

    @JavascriptInterface
    override fun openViewWithNavigationBar(url: String) {
        nativeBridge.openViewWithNavigationBar(url)
    }

    @JavascriptInterface
    override fun refreshData() {
        nativeBridge.refreshData()
    }

    @JavascriptInterface
    override fun closeView() {
        nativeBridge.closeView()
    }
}
