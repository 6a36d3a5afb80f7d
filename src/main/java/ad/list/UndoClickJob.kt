/*
 * Runs the view model delegate's undo as a suspending call.
 */
package ad.list

private class UndoClickJob(
    private val viewModel: AdsListViewModel
) {
    suspend fun run() {
        viewModel
            .delegate
            .undo()
    }
}
