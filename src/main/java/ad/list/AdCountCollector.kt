/*
 * Shows the ad count from the repository's count flow as the action bar title, passes it to the
 * fragment's count listener and sets the activity result to RESULT_OK. Each emitted value runs
 * through CountEmitter, which reads the fragment's formatter, list type and toolbar visibility at
 * that moment.
 */
package ad.list

import android.app.Activity.RESULT_OK
import androidx.appcompat.app.AppCompatActivity
import it.mivenia.android.ad.collection.presentation.AdsListFragment
import kotlinx.coroutines.flow.FlowCollector

class AdCountCollector(private val fragment: AdsListFragment) {
    suspend fun collect() {
        fragment.viewModel.run {
            countSource.repository.getAdViewCount(pageSize).collect(CountEmitter(fragment))
        }
    }

    class CountEmitter(private val fragment: AdsListFragment) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            val title = fragment.collectionCountFormatter.format(value, fragment.listType)
            // The title is set only while the toolbar is visible, but the listener and the
            // activity result are updated on every count.
            if (fragment.isToolbarVisible.value) {
                (fragment.requireActivity() as AppCompatActivity).supportActionBar?.title = title
            }
            fragment.sizeListChangedListener?.onCountChanged(value)
            // Each count sets RESULT_OK, so once any count arrives the calling screen gets an OK
            // result.
            fragment.requireActivity().setResult(RESULT_OK)
        }
    }
}
