/*
 * Serves AdDetailFragment as a result callback and a photo listener. With type 0, d expects a
 * RegisterResult and refreshes favourites when it is valid; any other type expects a
 * DetailSubAdResultOutput and shows the empty gallery when valid. A selected photo position goes
 * unchanged to the presenter.
 */
package ad.detail

import g.b_2
import it.mivenia.android.ad.detail.presentation.AdDetailFragment
import it.mivenia.android.media.image.ImageGalleryView
import register.RegisterResult

class AdDetailListener(
    private val owner: AdDetailFragment,
    private val type: Int
) : b_2<Any?>,
    ImageGalleryView.OnPhotoSelectedListener {

    override fun d(result: Any?) {
        when (type) {
            0 -> {
                val res = result as RegisterResult
                if (res.isValid) {
                    owner.presenter.refreshFavourites()
                }
            }
            else -> {
                val res = result as DetailSubAdResultOutput
                if (res.isValid) {
                    owner.presenter.showGalleryEmpty()
                }
            }
        }
    }

    override fun onPhotoSelected(position: Int) {
        owner.presenter.selectPhoto(position)
    }
}
