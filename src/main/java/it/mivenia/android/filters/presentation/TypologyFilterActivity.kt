/*
 * Hosts a TypologyFilterFragment built from the TypologyFilter parcelable in the launching intent,
 * and as that fragment's listener returns the chosen filter code and values to the caller as an OK
 * result before navigating back.
 */
package it.mivenia.android.filters.presentation

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import base.BaseActivity
import oo.Argument
import r2.ViewFinder
import rf.TypologyFilterFragment
import tf.TypologyFilter

class TypologyFilterActivity : BaseActivity(), TypologyFilterFragment.Listener {

    override fun createFragment(): Fragment {
        // The extra is required; launching without "filter" throws a NullPointerException here.
        val filter: TypologyFilter = intent.getParcelableExtra<TypologyFilter>("filter")!!
        return TypologyFilterFragment().apply {
            arguments = ViewFinder.createArguments(
                Argument("arg_filter", filter),
            )
        }
    }

    override fun onFiltersSelected(filterCode: String?, selectedValues: List<String>) {
        val intent = Intent()
        intent.putExtra("selected_filters_key", filterCode)
        // The cast requires the list to be an ArrayList at runtime; any other List implementation
        // throws ClassCastException.
        intent.putStringArrayListExtra("selected_filters", selectedValues as ArrayList<String>)
        setResult(Activity.RESULT_OK, intent)
        // The result must be set before going back so the caller receives it when this activity
        // finishes.
        onBackPressed()
    }
}
