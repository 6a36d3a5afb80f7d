/*
 * Commands a sell-property web page can send to native code, each with a from string.
 */
package app.sell.webview

interface SellPropertyBridge {
    fun toFunnelPubblica(from: String)
    fun toLandingPubblica(from: String)
    fun toLandingValuta(from: String)
    fun toLandingVendi(from: String)
}
