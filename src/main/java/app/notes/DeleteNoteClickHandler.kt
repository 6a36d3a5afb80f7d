/*
 * Forwards a delete click to the view model's deleteNote.
 */
package app.notes

class DeleteNoteClickHandler(
    private val viewModel: NoteViewModel,
) {
    suspend operator fun invoke() {
        viewModel.deleteNote()
    }
}
