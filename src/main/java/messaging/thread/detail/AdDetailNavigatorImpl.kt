/*
 * Opens the ad detail screen from a messaging thread. It builds the intent with the fragment's
 * context, no ad status and the Message entry point, then starts it from the fragment.
 */
package messaging.thread.detail

import app.analytics2.EntryPoint
import it.mivenia.android.ad.detail.presentation.AdDetailActivity
import it.mivenia.android.ad.domain.model.Ad

object AdDetailNavigatorImpl : AdDetailNavigator {

    override fun openAdDetail(fragment: MessagingThreadDetailFragment, ad: Ad) {
        val intent = AdDetailActivity.newIntent(
            context = fragment.requireContext(),
            ad = ad,
            adStatus = null,
            entryPoint = EntryPoint.Message
        )
        fragment.startActivity(intent)
    }
}
