/*
 * Collects the view model's loading flow and switches the list view between progress and content:
 * true hides the ads view and shows progress, false hides progress and makes the ads view visible.
 */
package ad.list

import android.view.View
import it.mivenia.android.ad.collection.presentation.AdsListFragment
import kotlinx.coroutines.flow.FlowCollector

internal class AdsLoadingCollectorJob(private val fragment: AdsListFragment) {

   /**
    * collect suspends until the flow completes or the calling coroutine is cancelled, so how long
    * this runs depends on the scope that launches it.
    */
   suspend fun run() {
      fragment.viewModel.isLoading.collect(AdsLoadingEmitter(fragment))
   }

   internal class AdsLoadingEmitter(private val fragment: AdsListFragment) : FlowCollector<Boolean> {

      override suspend fun emit(value: Boolean) {
         if (value) {
            with(fragment.binding.adListView) {
               hideAdsView()
               showProgress()
            }
         } else {
            with(fragment.binding.adListView) {
               hideProgress()
               binding.adsView.visibility = View.VISIBLE
            }
         }
      }
   }
}
