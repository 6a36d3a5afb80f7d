/*
 * Runs one repository update of the given ad as a use case, passing fromNetwork and
 * preventOverwrite both as true.
 */
package app.ads.domain

import ad.listing.AdRepository
import ad.data.AdResponse
import it.mivenia.android.domain.BaseUseCase

internal class LocalizeAdsObservable(
    private val repository: AdRepository,
    private val query: AdResponse
) : BaseUseCase<AdResponse>(0) {

    override fun createObservable() = repository.updateAd(
        adResponse = query,
        fromNetwork = true,
        preventOverwrite = true
    )
}
