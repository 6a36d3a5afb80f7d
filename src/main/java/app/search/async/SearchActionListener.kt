package app.search.async

/**
 * Callbacks for a confirmed delete (onDismiss) and for a delete dialog dismissed without it.
 */
interface SearchActionListener {

    fun onDismissCancelled()

    fun onDismiss()
}
