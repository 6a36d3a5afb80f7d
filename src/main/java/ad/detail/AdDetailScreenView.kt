/*
 * Declares the display and navigation commands a detail screen must carry out, on top of
 * MainViewCallbacks, ad click handling and Navigator, so one implementer also receives sub-ad
 * clicks and navigation calls. No member here has a default body and none returns a value, so an
 * implementer must supply every one.
 */
package ad.detail

import android.net.Uri
import app.detail.nav.Navigator
import app.main.MainViewCallbacks
import ad.list.adapters.AdCardAdapter
import adtracking.events.AdInfo
import app.promo.AdvPromoBox
import host.Host
import ik.AdShare
import options.AgencyOptions
import it.mivenia.android.ad.detail.domain.model.Feature
import it.mivenia.android.ad.detail.energy.presentation.model.EnergyClass
import it.mivenia.android.ad.detail.surface.data.model.Consistency
import it.mivenia.android.ad.domain.model.Ad

import java.io.File
import java.util.ArrayList

interface AdDetailScreenView : MainViewCallbacks, AdCardAdapter.OnAdClickListener, Navigator {

    fun showMessage(message: String)
    /**
     * The star projection lets any ArrayList be passed, but its elements can be read only as Any?.
     */
    fun showFilters(filterGroups: ArrayList<*>)
    fun setFavourite(favourite: Boolean)
    fun showAdSummary(ad: Ad)
    fun showHeader(ad: Ad)
    fun setEnabledState(active: Boolean)
    fun showActionSheet(owner: Host, title: String, isAdmin: Boolean)
    fun setLoading(loading: Boolean)
    fun setSubtitle(text: String)
    fun submitItems(items: List<AdSectionItem<*>>)
    fun showContent()
    fun showSubAds()
    fun showFooter()
    fun showMenu()
    fun openUri(uri: Uri)
    fun closeMenu()
    fun setRefreshing(refreshing: Boolean)
    fun openGallery()
    fun shareImage(file: File)
    fun dismissDialog()
    /**
     * items is star-projected as well, so its elements are read as Any?.
     */
    fun updateSection(index: Int, items: List<*>)
    fun showSection(tab: Int)
    fun hideAdInfo()
    fun clearSimilarAds()
    fun showSimilarAds(ads: List<AdvPromoBox>)
    fun showEmptyState()
    fun showRetryButton()
    fun hideRetryButton()
    fun showProgressBar()
    /**
     * Both title and subtitle may be null.
     */
    fun showPair(title: String?, subtitle: String?)
    fun showLoadingOverlay()
    fun shareAd(share: AdShare, ad: Ad)
    fun hideKeyboard()
    fun showImages(urls: List<String>)
    /**
     * Overloads the String version; an Int argument selects this one.
     */
    fun showMessage(message: Int)
    fun showShareSheet(ad: Ad)
    fun dismissProgress()
    fun showEnergyClass(energyClass: EnergyClass)
    fun setTag(text: String)
    fun refreshAdapter()
    /**
     * count and label may be null, so the implementation must handle a badge without them.
     */
    fun showBadge(icon: Int, count: Int?, label: String?)
    fun submitAdditionalItems(items: List<AdSectionItem<*>>)
    fun showSpinner()
    fun showOwner(ad: Ad)
    fun showInfoDialog(title: String?, message: String?)
    /**
     * position is a plain Int with no range check here; title and subtitle may be null.
     */
    fun showPhotoGallery(images: List<*>, position: Int, title: String?, subtitle: String?)
    fun showAgencyOptions(section: AgencyOptions.Section, adInfo: AdInfo, items: List<*>)
    fun showAdInfo(ad: Ad)
    fun showConsistency(consistency: Consistency)
    fun hideSpinner()
    fun setPhotoIndex(index: Int)
    fun finishScreen()
    fun showBottomBar()
    fun hideBottomBar()
    fun showContactForm(item: Ad)
    fun hideCallButton()
    /**
     * file may be null while imageUri and textToShare are required.
     */
    fun shareFile(imageUri: Uri, file: File?, textToShare: String)
    fun showList(items: List<*>)
    fun showCallButton()
    fun showDialog(owner: Host, text: String?)
    fun showAgencies(agencies: List<AgencyOptions>)
    fun showFeatureList(features: List<Feature?>)
    fun openUrl(url: String)
    fun showAdDetail(item: Ad)
    fun hideLoadingOverlay()
    fun hideProgressBar()
}
