/*
 * Hosts an ExpandableSelectionFragment built from the launching intent's "args" bundle plus an
 * optional Search. It sets itself as the fragment's apply listener when the fragment attaches. On
 * apply it sets the selected key-value map as the activity result and then calls onBackPressed.
 */
package it.mivenia.android.filters.presentation

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import base.BaseActivity
import it.mivenia.android.search.data.entity.Search

class ExpandableSelectionActivity : BaseActivity(), ExpandableSelectionFragment.OnApplyListener {

    override fun createFragment(): Fragment {
        // Throws if the intent has no "args" bundle; the Search goes into that same bundle, so the
        // fragment reads both from its arguments.
        val args = intent.getBundleExtra("args")!!
        val searchArgs = intent.getParcelableExtra<Parcelable>("search_args") as? Search
        args.putParcelable("search_args", searchArgs)
        val fragment = ExpandableSelectionFragment()
        fragment.arguments = args
        return fragment
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        (fragment as ExpandableSelectionFragment).applyListener = this
    }

    override fun onApply(selected: Map<String, String>) {
        // An empty selection is returned as RESULT_CANCELED, so callers only get data with
        // RESULT_OK.
        if (selected.isEmpty()) {
            setResult(RESULT_CANCELED)
        } else {
            val data = Intent()
            data.putExtra("args", bundleOf("expandable_multi_select_data" to selected))
            setResult(Activity.RESULT_OK, data)
        }
        onBackPressed()
    }
}
