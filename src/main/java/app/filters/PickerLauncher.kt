/*
 * Opens picker screens by building an Intent for the requested picker kind and handing it to one
 * of three ActivityResultLaunchers supplied by the caller. Each open method tags its intent with a
 * request code, and launchForResult uses that code to pick the launcher and wrap the intent in the
 * matching input type. Results arrive through whatever callbacks were registered with those
 * launchers. The plain and numeric pickers share one launcher, and open maps navigation events
 * onto these methods.
 */
package app.filters

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.main.BaseActivity
import app.navigation.ExpandableMultiSelectDialog
import app.navigation.MultiSelectDialog
import app.navigation.NavEvent
import app.navigation.NumericPickerDialog
import app.navigation.PickerDialog
import app.pickers.ExpandablePickerResultInput
import app.pickers.MultiSelectPickerDialogResultInput
import app.pickers.PickerDialogResultInput
import it.mivenia.android.filters.presentation.ExpandableSelectionActivity
import it.mivenia.android.filters.presentation.MultiSelectPickerActivity
import it.mivenia.android.search.data.entity.Search
import it.mivenia.android.widget.picker.NumericPickerActivity
import it.mivenia.android.widget.picker.PickerActivity
import activityresult.launch

class PickerLauncher(
    activity: FragmentActivity,
    private val fragmentManager: FragmentManager?,
    private val pickerDialogLauncher: ActivityResultLauncher<PickerDialogResultInput>,
    private val multiSelectPickerDialogLauncher: ActivityResultLauncher<MultiSelectPickerDialogResultInput>,
    private val expandablePickerLauncher: ActivityResultLauncher<ExpandablePickerResultInput>,
) {

    /**
     * The FragmentActivity is kept as an Activity, used as the Intent context and passed to each
     * launch call.
     */
    private val activity: Activity = activity

    private companion object {
        // Codes that pick the launcher used by launchForResult
        const val REQUEST_EXPANDABLE_PICKER = 10000
        const val REQUEST_MULTI_SELECT_PICKER = 20000
        /**
         * Both openPicker and openNumericPicker use this code, so both results come back through
         * pickerDialogLauncher.
         */
        const val REQUEST_PICKER = 30000
    }

    fun openPicker(params: Map<String, String>) {
        // The null argument means no source search is attached, unlike the numeric picker.
        val feedIntent = PickerActivity.PickerIntents.createPickerIntent(activity, params, null, PickerActivity::class.java)

        launchForResult(feedIntent, REQUEST_PICKER)
    }

    fun openNumericPicker(params: Map<String, String>, sourceSearch: Search?) {
        val feedIntent = PickerActivity.PickerIntents.createPickerIntent(activity, params, sourceSearch, NumericPickerActivity::class.java)

        launchForResult(feedIntent, REQUEST_PICKER)
    }

    fun openMultiSelectPicker(params: Map<String, String>) {
        val intent = BaseActivity.BaseActivityIntents
            .newClearTopIntent(activity, MultiSelectPickerActivity::class.java)
        // The params map is nested under "multi_select_data" inside the "args" bundle of a
        // clear-top intent.
        intent.putExtra("args", bundleOf("multi_select_data" to params))

        launchForResult(intent, REQUEST_MULTI_SELECT_PICKER)
    }

    fun openExpandableSelection(params: Map<String, String>, sourceSearch: Search?) {
        // The source search goes under "search_args" and may be null.
        val intent = Intent(activity, ExpandableSelectionActivity::class.java)
            .putExtra("args", bundleOf("expandable_multi_select_data" to params))
            .putExtra("search_args", sourceSearch)

        launchForResult(intent, REQUEST_EXPANDABLE_PICKER)
    }

    /** Opens the picker a navigation event asks for; other events open nothing. */
    fun open(destination: NavEvent) {
        // Events carry only args, so the expandable and numeric pickers are opened without a
        // source search.
        when (destination) {
            is MultiSelectDialog -> openMultiSelectPicker(destination.args)
            is ExpandableMultiSelectDialog -> openExpandableSelection(destination.args, null)
            is NumericPickerDialog -> openNumericPicker(destination.args, null)
            is PickerDialog -> openPicker(destination.args)
            else -> Unit
        }
    }

    /**
     * A code other than the three constants launches nothing.
     */
    private fun launchForResult(intent: Intent, mode: Int) {
        when (mode) {
            REQUEST_EXPANDABLE_PICKER -> expandablePickerLauncher.launch(ExpandablePickerResultInput(intent), activity)
            REQUEST_MULTI_SELECT_PICKER -> multiSelectPickerDialogLauncher.launch(MultiSelectPickerDialogResultInput(intent), activity)
            REQUEST_PICKER -> pickerDialogLauncher.launch(PickerDialogResultInput(intent), activity)
        }
    }
}
