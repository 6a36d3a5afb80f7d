/*
 * Holds id, changed-row count, status, added flag and optional note.
 */
package ad.data

data class SavedResult(
    val id: Long,
    val changedRows: Int,
    val status: Int,
    val isAdded: Boolean,
    val note: String?
)
