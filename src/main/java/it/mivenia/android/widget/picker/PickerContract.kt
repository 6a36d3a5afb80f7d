package it.mivenia.android.widget.picker

import android.app.Activity
import android.content.Intent
import androidx.activity.f_2
import h.ResultContract
import preference.PreferenceOption
import picker.SortOrderOutput
import picker.SortingChooseResultInput
import picker.PickerItem

class PickerContract : ResultContract<SortingChooseResultInput, SortOrderOutput?>() {

    override fun createIntent(
        context: f_2,
        input: SortingChooseResultInput
    ): Intent {
        // The cast throws ClassCastException unless sortOrders is an ArrayList.
        return PickerActivity.PickerIntents.createSortIntent(context, input.sortOrders as ArrayList<PreferenceOption>)
    }

    override fun parseResult(intent: Intent?, code: Int): SortOrderOutput? {
        val resultCode = Activity.RESULT_OK
        // Any result other than RESULT_OK yields null. An OK result with no intent or no
        // first_selection still yields a SortOrderOutput whose key is null.
        return if (code == resultCode) {
            val first = intent?.getParcelableExtra<PickerItem>("first_selection")
            val output = first?.key
            SortOrderOutput(
                output
            )
        } else null
    }
}
