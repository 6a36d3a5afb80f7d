/*
 * Handles one of two activity results for the listings, chosen by the constructor position.
 * Position 0 takes an ad-note result and runs a SnapshotSelectionObserver action built from its
 * adStatus. Other positions take a multi-select picker result and pass on its selection map and
 * first selection, with no time. A null result is ignored.
 */
package agency.detail

import androidx.activity.result.ActivityResultCallback
import it.mivenia.android.agency.presentation.AgencyDetailFragment
import ad.detail.AdDetailNoteResultOutput
import app.pickers.MultiSelectPickerDialogResultOutput

internal class ListingsCallback(
    private val fragment: AgencyDetailFragment,
    private val position: Int,
) : ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        with(fragment) {
            when (position) {
                0 -> {
                    (result as AdDetailNoteResultOutput?)?.let { output ->
                        viewModel.executeAction(
                            SnapshotSelectionObserver(
                                id = output.adStatus,
                                vm = viewModel,
                            )
                        )
                    }
                }
                else -> {
                    (result as MultiSelectPickerDialogResultOutput?)?.let { output ->
                        viewModel.onPickerSelection(
                            selectionMap = output.selectionMap,
                            selectedPhone = output.firstSelection,
                            selectedTime = null,
                        )
                    }
                }
            }
        }
    }
}
