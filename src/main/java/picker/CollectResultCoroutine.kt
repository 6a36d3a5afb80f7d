/*
 * Turns each result from the view model into an activity result, then leaves the picker through
 * back navigation. A cancel sets RESULT_CANCELED. A data result puts both selections and the
 * picker info into an Intent's extras under fixed keys and sets RESULT_OK. Because collectLatest
 * is used, handling still in progress is cancelled when a newer result arrives.
 */
package picker

import android.app.Activity
import android.content.Intent
import kotlinx.coroutines.flow.collectLatest

suspend fun PickerDialogFragment.collectResult() {
    viewModel.results.collectLatest { res ->
        when (res) {
            PickerAction.Cancel -> {
                activity?.setResult(Activity.RESULT_CANCELED)
            }
            is PickerAction.Data -> {
                val pickerInfo = res.pickerInfo
                val firstSelection = res.firstItem
                val secondSelection = res.secondItem
                val data = Intent().apply {
                    putExtra("first_selection", firstSelection)
                    putExtra("second_selection", secondSelection)
                    putExtra("info_picker", pickerInfo)
                }
                activity?.setResult(Activity.RESULT_OK, data)
            }
        }
        // This runs after either branch, so every result closes the screen. If the activity is
        // null, the result and the back press are both skipped.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
