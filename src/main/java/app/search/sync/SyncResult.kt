package app.search.sync

/**
 * What a filter's sync handler reports: SUCCESS ends the sync of that filter, RETRY runs the
 * built-in sync on [data], ERROR stops it with [message].
 */
data class SyncResult(
    val status: Status,
    val message: String? = null,
    val data: Map<String, Any?>? = null
) {
    enum class Status { SUCCESS, RETRY, ERROR }
}
