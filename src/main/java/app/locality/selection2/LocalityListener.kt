/*
 * Callbacks for dismissal, clearing selection, query changes, and coded warnings or errors.
 */
package app.locality.selection2

interface LocalityListener {
    fun dismiss()
    fun clearSelection()
    fun showWarning(code: Int, warning: String)
    fun onQueryChanged(queryString: String)
    fun showErrorMessage(code: Int, error: String)
}
