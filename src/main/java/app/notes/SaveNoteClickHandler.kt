/*
 * On click, blank text such as only spaces deletes the note, and any other text is saved through
 * updateNote.
 */
package app.notes

class SaveNoteClickHandler(
    private val viewModel: NoteViewModel,
) {
    suspend operator
    fun invoke() {
        val noteTextValue = viewModel.noteTextState.value
        if (noteTextValue.isNullOrBlank()) {
            viewModel.deleteNote()
        } else {
            viewModel.updateNote(noteTextValue)
        }
    }
}
