package notes

/**
 * What the note screen opens with: the ad and its current note, if any.
 */
data class NoteInput(val adId: String?, val note: String?)
