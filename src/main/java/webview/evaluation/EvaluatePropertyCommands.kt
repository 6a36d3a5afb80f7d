/*
 * Actions the property evaluation web page can ask of the native screen; the four navigation
 * actions carry a from string.
 */
package webview.evaluation

interface EvaluatePropertyCommands {
    fun refreshData()
    fun toFunnelVendi(from: String)
    fun toLandingPubblica(from: String)
    fun toLandingValuta(from: String)
    fun toLandingVendi(from: String)
    fun updateTel()
}
