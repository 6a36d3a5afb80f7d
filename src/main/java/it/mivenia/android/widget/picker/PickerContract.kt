/*
 * Adapts the sort picker to the Activity Result API: sort options become a PickerActivity
 * selection intent, and an OK result yields the chosen item's key.
 */
package it.mivenia.android.widget.picker

import android.app.Activity
import android.content.Intent
import android.content.Context
import androidx.activity.result.contract.ActivityResultContract
import preference.PreferenceOption
import picker.SortingChooseResultOutput
import picker.SortingChooseResultInput
import picker.PickerItem

class PickerContract : ActivityResultContract<SortingChooseResultInput, SortingChooseResultOutput?>() {

    override fun createIntent(
        context: Context,
        input: SortingChooseResultInput
    ): Intent {
        // At least one option must be selected, because createSortIntent looks it up with first.
        return PickerActivity.PickerIntents.createSortIntent(context, input.sortOrderList as ArrayList<PreferenceOption>)
    }

    override fun parseResult(code: Int, intent: Intent?): SortingChooseResultOutput? {
        val resultCode = Activity.RESULT_OK
        // Non-OK codes give null, while an OK result lacking the intent or "first_selection" still
        // yields an output whose key is null.
        return if (code == resultCode) {
            val first = intent?.getParcelableExtra<PickerItem>("first_selection")
            val output = first?.key
            SortingChooseResultOutput(
                output
            )
        } else null
    }
}
