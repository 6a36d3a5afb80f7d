package app.notes

/** The note being typed and how many characters it may still take (negative past the limit). */
data class NoteText(val fullText: String, val remainingCharacters: Int)
