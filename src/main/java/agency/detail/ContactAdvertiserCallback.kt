/*
 * Handles one of two activity results for contacting an advertiser, chosen by the position given
 * at construction. Position 0 expects a login result. It runs a SearchResults action on success
 * and the NoOpSnapshotObserver instance otherwise. Any other position expects a picker result and
 * passes its selections to the view model.
 */
package agency.detail

import androidx.activity.result.ActivityResultCallback
import it.mivenia.android.agency.presentation.AgencyDetailFragment
import profile.login.LoginActivityResultOutput
import app.pickers.PickerDialogResultOutput

internal class ContactAdvertiserCallback(
    private val fragment: AgencyDetailFragment,
    private val position: Int,
) : ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        with(fragment) {
            when (position) {
                0 -> {
                    // login result
                    val loginResult = result as LoginActivityResultOutput
                    if (loginResult.isSuccess) {
                        viewModel.executeAction(SearchResults(viewModel))
                    } else {
                        viewModel.executeAction(NoOpSnapshotObserver.instance)
                    }
                }
                else -> {
                    // picker dialog result
                    (result as PickerDialogResultOutput?)?.let { output ->
                        viewModel.onPickerSelection(
                            selectionMap = output.info,
                            selectedPhone = output.secondSelection,
                            selectedTime = output.thirdSelection,
                        )
                    }
                }
            }
        }
    }
}
