/*
 * Collects the view model's error flow and, on each error, shows the empty view in place of the
 * progress indicator when the ad list has nothing to show.
 */
package ad.list

import it.mivenia.android.ad.collection.presentation.AdsListFragment
import kotlinx.coroutines.flow.FlowCollector

internal class AdsErrorCollectorJob(private val fragment: AdsListFragment) {

   suspend fun run() {
      fragment.viewModel.errors.collect(AdsErrorEmitter(fragment))
   }

   internal class AdsErrorEmitter(private val fragment: AdsListFragment) : FlowCollector<Throwable> {

      override suspend fun emit(value: Throwable) {
         with(fragment.binding.adListView) {
            val currentAdapter = adapter
            // A list that already shows ads is left untouched, so an error only affects a blank
            // list, whether it has no adapter yet or its adapter holds no items.
            if (currentAdapter == null || currentAdapter.currentList.isEmpty()) {
               hideProgress()
               showEmptyView()
            }
         }
      }
   }
}
