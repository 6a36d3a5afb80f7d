/*
 * Base use-case emitting AdShare, where setAd picks the Ad to use.
 */
package app.ads.domain

import ik.AdShare
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.domain.BaseUseCase

abstract class AdMutationUseCase : BaseUseCase<AdShare>() {
    abstract fun setAd(ad: Ad?)
}
