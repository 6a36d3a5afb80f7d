package it.mivenia.android.filters.presentation

import android.app.Activity
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import base.BaseActivity

/**
 * Simple container for the multi-select picker dialog.
 *
 * The selected values are returned as the activity result.
 */
class MultiSelectPickerActivity
    : BaseActivity(),
    MultiSelectDialogFragment.OnConfirmClickListener {

    override fun createFragment(): Fragment {
        // Create the fragment.
        val bundle = intent.getBundleExtra("args")!!
        return MultiSelectDialogFragment().apply {
            arguments = bundle
        }
    }

    // The selection is returned under "multi_select_data" inside an "args" bundle, and the result
    // is set before finishing.
    override fun onConfirm(data: Map<String, String>) {
        setResult(
            Activity.RESULT_OK,
            Intent().apply {
                putExtra(
                    "args",
                    bundleOf(
                        "multi_select_data" to data,
                    )
                )
            }
        )

        // Will launch the onBackPressed method.
        onBackPressed()
    }
}
