/*
 * Declares the commands a web page may invoke natively: email change, closing, opening detail or
 * web views, refresh, and landing routes.
 */
package webview.publish

interface PublishWebBridge {

    fun changeEmail(email: String?)

    fun closeView()

    fun openDetail(adDetailUrl: String)

    fun openView(url: String?)

    fun openViewWithNavigationBar(url: String?)

    fun refreshData()

    fun toFunnelVendi(from: String)

    fun toLandingPubblica(from: String)

    fun toLandingValuta(from: String)

    fun toLandingVendi(from: String)
}
