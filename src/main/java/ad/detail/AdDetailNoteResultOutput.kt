/*
 * Holds an ad status, an optional note, and a flag for whether to update the note.
 */
package ad.detail

data class AdDetailNoteResultOutput (
    val adStatus: Int,
    val note: String?,
    val updateNote: Boolean,
)
