/*
 * Hosts a NumericPickerFragment, giving it the launching intent's "args" bundle with the intent's
 * "search_args" Search added under the same key.
 */
package it.mivenia.android.widget.picker

import android.os.Parcelable
import base.BaseActivity
import it.mivenia.android.search.data.entity.Search
import picker.NumericPickerFragment

class NumericPickerActivity : BaseActivity() {

    override fun createFragment() =
        intent.getBundleExtra("args")!!.apply {
            // An extra that is missing or not a Search is stored as null.
            putParcelable("search_args", intent.getParcelableExtra<Parcelable>("search_args") as? Search)
        }.let { bundle ->
            NumericPickerFragment().apply {
                arguments = bundle
            }
        }

    companion object {
        const val requestCode = 0
    }
}
