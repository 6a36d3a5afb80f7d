/*
 * Splits into a first group whose members mostly have empty bodies, so implementers override only
 * what they use and other calls are ignored, and a second group that every implementer must write.
 * Several names also appear on AdDetailScreenView, but this interface extends nothing, so
 * implementing one never satisfies the other. Pairs such as setLoading and setLoading2 or
 * hideLoading and hideLoading2 are distinct members that must each be implemented.
 */
package ad.detail

import advertiser.contact.PagedAd
import agency.model.ObneVanParams
import android.net.Uri
import app.analytics2.EntryPoint
import app.contact.ContactArguments
import app.promo.AdvPromoBox
import auth.social.SocialUser
import gallery.GalleryArgs
import ik.AdShare
import it.mivenia.android.ad.detail.advertiser.domain.model.Agency
import it.mivenia.android.ad.detail.advertiser.domain.model.Agent
import it.mivenia.android.ad.detail.advertiser.domain.model.LastMessagingThread
import it.mivenia.android.ad.detail.advertiser.domain.model.Phone
import it.mivenia.android.ad.detail.domain.model.Doc
import it.mivenia.android.ad.detail.domain.model.Feature
import it.mivenia.android.ad.detail.energy.presentation.model.EnergyClass
import it.mivenia.android.ad.detail.surface.data.model.Consistency
import it.mivenia.android.ad.domain.model.Ad
import mediaitem.MediaSectionItem as MediaItem
import java.io.File

/**
 * The fragment implements this contract; its presenter receives the media item clicks.
 */
interface AdDetailView {

    /**
     * An empty default means a call does nothing unless the implementer overrides it; this holds
     * for the whole group except hideProgress and onShareClicked.
     */
    fun showDetailError() {}

    fun showSnackbar() {}

    fun showMap() {}

    fun showAdContent(ad: Ad) {}

    fun setAdStatus(status: Int) {}

    fun setPageIndex(index: Int) {}

    fun showGalleryEmpty() {}

    fun refreshFavourites() {}

    /**
     * No default body, so every implementer must supply it, unlike its neighbours.
     */
    fun hideProgress()

    fun showAdError() {}

    fun openAd(ad: Ad) {}

    fun setFloorIndex(index: Int) {}

    fun onFavouriteClicked() {}

    /**
     * Abstract like hideProgress, the only other member in this group without a no-op default.
     */
    fun onShareClicked()

    fun onCallClicked() {}

    fun showContactForm() {}

    fun hideContactForm() {}

    fun notifyDataChanged() {}

    fun showRetry() {}

    fun openDocument(doc: Doc) {}

    fun onBack() {}

    fun trackView() {}

    fun onMapClicked() {}

    fun onRetryClicked() {}

    fun onGalleryClicked() {}

    fun onContactClicked() {}

    fun onReportClicked() {}

    fun refreshAdapter() {}

    fun scrollToPosition(position: Int) {}

    fun onLinkClicked(link: String) {}

    fun onSubAdClicked(ad: Ad) {}

    fun onSimilarAdClicked(ad: Ad) {}

    fun onVirtualTourClicked() {}

    fun selectPhoto(position: Int) {}

    fun onPriceChartClicked() {}

    // What the detail fragment shows and opens for its presenter.

    fun showSubtitle(label: String)

    fun showFilters(filters: ArrayList<Ad>?)

    fun setFavourite(favourite: Boolean)

    fun showPlans(ad: Ad)

    fun showShareSheet(ad: Ad)

    fun setGalleryExpanded(expanded: Boolean)

    /**
     * Overloads the no-argument showDialog; origin may be null.
     */
    fun showDialog(pagedAd: PagedAd, origin: String?, showDivider: Boolean)

    fun showDialog()

    fun openAgency(agency: Ad?)

    fun onAdNavigate(subAd: Ad)

    /**
     * Separate from setLoading despite the same parameter type; an implementer fills both.
     */
    fun setLoading2(loading: Boolean)

    fun showPhone(url: String)

    /**
     * The out projection lets sections holding, for example, List<Feature> or List<String> be
     * passed together in one list.
     */
    fun showPortions(sections: List<AdSectionItem<out List<Any>>>)

    fun startOneTap()

    fun showError(error: Throwable)

    fun hideMedia()

    fun hideFeaturesTags()

    fun dismissProgress()

    fun hideAdv()

    /**
     * subAdPosition may be null; entryPoint is required.
     */
    fun openAdDetail(subAd: Ad, subAdPosition: Int?, entryPoint: EntryPoint)

    fun shareImage(image: Uri?)

    fun hideLoading()

    /**
     * All four arguments may be null, so the implementer must cope with any of them missing.
     */
    fun showMessagingThread(thread: LastMessagingThread?, args: ContactArguments?, agency: Agency?, agent: Agent?)

    fun hidePortions()

    fun setEnabledState(enabled: Boolean)

    fun showPagedAdMessage(pagedAd: PagedAd, scheme: String?)

    fun hideRetryButton()

    fun attachFile(file: File)

    fun dismissDialog()

    fun showMapFullscreen()

    fun updateSection(titleId: Int, items: List<Feature>)

    fun openAgencyDetail(agencyDetailParams: ObneVanParams)

    fun setSelectedTab(tabPosition: Int)

    fun showProgressBar()

    fun onDismissed()

    fun showPhone2(user: SocialUser)

    fun showSimilarAds(similarAdsBox: List<AdvPromoBox>)

    fun showContactArguments(args: ContactArguments?)

    fun hideKeyFeatures()

    fun showEnergy()

    fun setLoading(loading: Boolean)

    fun hideNote()

    fun close()

    fun showSuccessMessage()

    fun openNote(note: String?, adId: String?)

    fun finishScreen()

    fun openAction(action: AdShare, ad: Ad)

    fun showErrorMessage()

    fun showTags(featuresTags: List<String>)

    fun setCount(fabVisibilityLevel: Int)

    fun showOwner(ad: Ad)

    fun onReport()

    fun hideSchedules()

    fun setEnergyClass(ec: EnergyClass)

    fun showNote(note: String?)

    fun hideCallButton()

    /**
     * previousStatus and idAd may be null; status is required.
     */
    fun showBadge(status: Int, previousStatus: Int?, idAd: String?)

    /**
     * Takes the same projected section type as showPortions.
     */
    fun submitSections(items: List<AdSectionItem<out List<Any>>>)

    fun hideMortgage()

    fun showAdSummary(ad: Ad)

    fun showAdInfo2(note: String?, id: String?)

    fun showGroup(images: List<*>, position: Int, dislikeCount: String, likeCount: String)

    /**
     * type and galleryArgs may be null; mediaTabItems is star-projected, so its elements are read
     * as Any?.
     */
    fun openMediaGallery(type: MediaItem.Type?, galleryArgs: GalleryArgs?, mediaTabItems: List<*>)

    fun showBottomBar(ad: Ad)

    fun setConsistency(consistency: Consistency?)

    fun hideBottomBar()

    fun setPlansPosition(position: Int)

    fun showGallery()

    fun showMenu()

    fun showPlaceholder2(ad: Ad)

    fun showBookVisitButton()

    /**
     * file may be null; source and title are required.
     */
    fun shareFile(source: Uri, file: File?, title: String)

    fun showSubAds(schedules: List<Feature>)

    fun openLogin()

    fun updateAdvertiser(pagedAd: PagedAd, origin: String?)

    fun showAgencies(items: List<MediaItem>)

    fun showFeatureList(costs: List<Feature>)

    fun onLink(url: String?)

    fun openAdMap(ad: Ad)

    /**
     * Every argument may be null, including the phone list.
     */
    fun showPhoneList(phones: ArrayList<Phone>?, pagedAd: PagedAd?, entryPoint: EntryPoint?)

    fun hideCosts()

    fun callAdvertiser(args: ContactArguments?)

    fun hideLoading2()
}
