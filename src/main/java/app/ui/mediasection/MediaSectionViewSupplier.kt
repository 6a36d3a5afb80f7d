/*
 * Wraps a media section view as a function with no arguments that returns the item width. The
 * width is computed again through computeItemWidth on each invoke, so it reflects the view's
 * current state.
 */
package app.ui.mediasection

import it.mivenia.android.ad.detail.media.presentation.AdDetailMediaSectionView
import it.mivenia.android.ad.detail.media.presentation.AdDetailMediaSectionView.Companion.computeItemWidth

class MediaSectionViewSupplier(
    val view: AdDetailMediaSectionView
) : () -> Int {

    override fun invoke(): Int {
        return view.computeItemWidth()
    }
}
