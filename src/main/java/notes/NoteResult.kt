package notes

/**
 * The note the note screen returned; it may be null.
 */
data class NoteResult(val note: String?)
