/*
 * Callbacks for finishing or cancelling a suggestions search.
 */
package gartavia

interface SearchSuggestionsCallbacks {
    fun onDone()
    fun onCancel()
}
