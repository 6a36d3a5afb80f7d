/*
 * Bundles the user manager, analytics and ad repository that LocalizeAdsCoroutine reads, plus a
 * dispatcher fixed to Dispatchers.IO.
 */
package app.ads.domain

import app.ads.analytics.LocalizeAdsAnalytics
import app.session.api.UserManager
import ad.listing.AdRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher

class LocalizeAdsUseCase(
    val adsSettings: UserManager,
    val analytics: LocalizeAdsAnalytics,
    val repository: AdRepository
) {
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
}
