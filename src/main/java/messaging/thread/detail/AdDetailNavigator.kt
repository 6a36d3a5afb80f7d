package messaging.thread.detail

import it.mivenia.android.ad.domain.model.Ad

/**
 * Manage the declared action on a particular ad detail.
 */
interface AdDetailNavigator {
    fun openAdDetail(fragment: MessagingThreadDetailFragment, ad: Ad)
}
