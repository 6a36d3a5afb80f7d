/*
 * Holds the outcome of a map search: a success flag and result count fixed at construction, and a
 * carousel ad list set later through the setter, null until then.
 */
package it.mivenia.android.search.domain.model

import android.annotation.SuppressLint
import carousel.CarouselAd
import it.mivenia.android.annotations.minification.KeepGsonModel

@KeepGsonModel
class MapSearchModel(
        private val isSuccess: Boolean,
        private val totalResults: Int
) {

    @SuppressLint("GsonModelSafeForMinification")
    private var normalizedAds: ArrayList<CarouselAd>? = null
    fun setNormalizedAds(normalizedAds: ArrayList<CarouselAd>?) {
        this.normalizedAds = normalizedAds
    }
}
