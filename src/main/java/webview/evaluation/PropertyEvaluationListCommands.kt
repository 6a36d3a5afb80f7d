/*
 * Actions the evaluation list page can request, each opening a given URL.
 */
package webview.evaluation

interface PropertyEvaluationListCommands {
    fun openNewAppraisal(url: String)
    fun openView(url: String)
    fun openViewWithNavigationBar(url: String)
}
