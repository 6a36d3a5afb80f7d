package app.search.async

/**
 * Callbacks for when a search is created and for dismissal.
 */
interface SearchActionListener {

    fun onSearchCreated()

    fun onDismiss()
}
