package ad.detail

import app.main.ViewLifecycle
import it.mivenia.android.ad.detail.domain.model.Doc
import it.mivenia.android.ad.detail.media.presentation.AdDetailMediaSectionView
import it.mivenia.android.ad.domain.model.Ad

/**
 * The fragment implements this contract; it also receives media item clicks through the inherited
 * listener.
 */
interface AdDetailView : ViewLifecycle, AdDetailMediaSectionView.MediaItemClickListener {

    fun showDetailError()

    fun showSnackbar()

    fun showMap()

    /**
     * Takes the whole Ad rather than individual fields.
     */
    fun showAdContent(ad: Ad)

    fun setAdStatus(status: Int)

    fun setPageIndex(index: Int)

    fun showGalleryEmpty()

    fun refreshFavourites()

    fun hideProgress()

    fun showAdError()

    fun openAd(ad: Ad)

    fun setFloorIndex(index: Int)

    fun onFavouriteClicked()

    fun onShareClicked()

    fun onCallClicked()

    fun showContactForm()

    fun hideContactForm()

    fun notifyDataChanged()

    fun showRetry()

    fun openDocument(doc: Doc)

    fun onBack()

    fun trackView()

    fun onMapClicked()

    fun onRetryClicked()

    fun onGalleryClicked()

    fun onContactClicked()

    fun onReportClicked()

    fun refreshAdapter()

    /**
     * The position is passed through unchanged, with no range check here.
     */
    fun scrollToPosition(position: Int)

    fun onLinkClicked(link: String)

    fun onSubAdClicked(ad: Ad)

    fun onSimilarAdClicked(ad: Ad)

    fun onVeltaVoClicked()

    fun selectPhoto(position: Int)

    fun onPriceChartClicked()

}
