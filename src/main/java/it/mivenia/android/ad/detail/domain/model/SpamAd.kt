package it.mivenia.android.ad.detail.domain.model

import carousel.CarouselAd
import it.mivenia.android.annotations.minification.KeepGsonModel

/**
 * Spam Ad.
 *
 * @property sourceCode ad source code.
 * @property rowHeight  ad row height.
 */
@KeepGsonModel
data class SpamAd(
    private val sourceCode : String,
    private val rowHeight  : Int
) : CarouselAd {

    /**
     * Always false, regardless of sourceCode or rowHeight, so spam ads never report selectable.
     */
    override val isCarouselAd: Boolean get() = false
}
