/*
 * Presents one ad on the detail screen. start binds the ad it was given, then requests the full ad
 * and similar ads. Each answer for the full ad replaces the ad, status and note and rebinds every
 * section through the view. Save and hide are bits in status changed through the repository on the
 * main scope. A flag chosen while logged out waits in pendingStatusFlag until a valid login or
 * registration result replays it. Requests started by load are collected in a list and disposed,
 * together with the share request and the coroutine scope, in onDestroy.
 */
package addetail

import ad.data.AdResponse
import ad.detail.AdDetailPresenter
import ad.detail.AdDetailShareCallback
import ad.detail.AdDetailView
import ad.detail.AdSectionItem
import ad.detail.DetailSubAdResultOutput
import ad.repository.AdRepository
import advertiser.ContactEventMapper
import advertiser.contact.AdvertiserContactRouter
import advertiser.contact.ContactAgencyResultOutput
import advertiser.contact.MessagingThreadDetailResultOutput
import advertiser.contact.PagedAd
import agency.model.ObneVanParams
import android.content.Context
import android.view.View
import app.analytics2.AnalyticsSink
import app.analytics2.EntryPoint
import app.analytics2.TrackingListener
import app.ads.domain.AdByIdUseCase
import app.ads.domain.AdByQueryUseCase
import app.ads.domain.AdListUseCase
import app.contact.ContactArguments
import app.detail.nav.DetailNavigator
import app.network.session.NetworkChecker
import app.pixel.PixelHitGateway
import app.promo.AdvPromoBox
import app.rater.AppRaterInteractorImpl
import app.review2.ReviewPolicy
import app.section.SectionMapper
import app.session.api.UserSession.UserManagerImpl
import app.telviro.BookVisitResultOutput
import ik.AdShare
import j40.y_2
import it.mivenia.android.ad.detail.domain.model.Doc
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.data.network.NetworkNotAvailableException
import it.mivenia.android.domain.BaseUseCase
import it.mivenia.android.domain.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import logging.Log2
import lu.lorbevan.android.R
import mapper.AdSectionMapper
import mapper.FeatureMapper
import media.section.MediaSection
import mediaitem.MediaSectionItem
import notes.NoteResult
import profile.login.LoginActivityResultOutput
import register.RegisterResult
import app.search2.ListingsViewMode
import usecase.GetSearchCountUseCase

/**
 * Drives the ad detail screen: binds the ad's sections to [view], saves and hides the ad (status
 * flags 4 and 8), shares it, and reacts to the clicks and to the results of the screens it opens.
 * Every change of status or note is handed back to the caller through the view's result.
 */
internal class DefaultAdDetailPresenter(
    val context: Context,
    override var ad: Ad,
    var status: Int,
    val page: Int?,
    val origin: ListingsViewMode?,
    override val view: AdDetailView,
    val repository: AdRepository,
    val tracking: TrackingListener,
    val contactRouter: AdvertiserContactRouter,
    val navigator: DetailNavigator,
    val networkChecker: NetworkChecker,
    val analytics: AnalyticsSink,
    var imagePosition: Int,
    val deeplink: String?,
    val isStub: Boolean,
    val isModal: Boolean,
    val appRater: AppRaterInteractorImpl,
    val pixelHitService: PixelHitGateway,
    val shareUseCase: AdByIdUseCase,
    val contactEventMapper: ContactEventMapper,
    val entryPoint: EntryPoint?,
    val sectionMapper: SectionMapper,
    val adSectionMapper: AdSectionMapper,
    val featureMapper: FeatureMapper,
    var note: String?,
    val searchCountUseCase: GetSearchCountUseCase,
    val reviewPolicy: ReviewPolicy,
    val userManager: UserManagerImpl,
) : AdDetailPresenter {

    /**
     * Set by every bindAd, so it is already true once start has bound the ad passed in, before the
     * full ad arrives.
     */
    override var adLoaded = false

    override var pendingSession: AdShare? = null

    /**
     * Updated by every plan click, plan page change and plan restore.
     */
    var planPosition = 0

    /**
     * The status the screen was opened with, reported beside the new one.
     */
    val initialStatus = status

    /**
     * The action waiting for a login: 4 to save, 8 to hide, 0 for none.
     */
    var pendingStatusFlag = 0

    /**
     * Main-thread scope for the pixel hit and the status updates; onDestroy cancels it together
     * with the pending requests.
     */
    val scope = MainScope()

    /**
     * The ad and similar-ads requests, disposed when the screen is destroyed.
     */
    val requests = mutableListOf<BaseUseCase<*>>()

    /**
     * The ad passed in is bound before load asks for the full one, so the screen is filled at
     * once; tracking is told of the view with that first ad.
     */
    override fun start() {
        tracking.onStart()
        bindAd()
        load()
        tracking.onAdViewed(ad)
        // A pixel counter, when the ad has one, is hit once per opening.
        if (ad.hasLinkCounterUnomas()) {
            val url = ad.linkCounterUnomas!!
            // The hit runs off the main thread, and any exception is only logged, so it never
            // affects the screen.
            scope.launch(Dispatchers.IO) {
                try {
                    pixelHitService.sendPixelHit(url).execute()
                } catch (e: Exception) {
                    Log2.logThrowable(TAG, e)
                }
            }
        }
    }

    /**
     * Only the share request is released here; the requests started by load stay alive until
     * onDestroy.
     */
    override fun stopObserving() {
        shareUseCase.disposeRequest()
    }

    /**
     * Loads the full ad by its query: the stored copy first, then the backend's, which is stored
     * as viewed. Each answer replaces [ad], takes its stored status and is shown again.
     */
    fun load() {
        // Without a query map there is nothing to look up, so neither the full ad nor similar ads
        // are requested.
        @Suppress("UNCHECKED_CAST")
        val query = ad.webservices_query as? Map<String, Any> ?: return
        // The id is the remote id or aid, else the local id, else empty. The use case joins
        // requests so that onDestroy can dispose it.
        AdByQueryUseCase(ad.getRemoteIdOrAid() ?: ad.id.orEmpty(), query, repository).also { requests += it }.execute(object : y_2<AdResponse>() {
            override fun d(response: AdResponse) {
                // The answer replaces the ad and its status, and the note only when it has one; a
                // null note keeps the current note. Then every section is bound again.
                ad = response.ad
                status = response.adStatus
                response.note?.let { note = it }
                bindAd()
            }

            override fun onError(throwable: Throwable) {
                Log2.logThrowable(TAG, throwable)
                // When not connected, the view is shown NetworkNotAvailableException in place of
                // the actual error.
                view.showError(if (networkChecker.isConnected()) throwable else NetworkNotAvailableException())
            }

            override fun b() {}
        })
        // Uses the query's rty, "ad" when it has none; it is requested right after the ad request
        // is started, not from its answer, so it uses the first ad's id.
        loadSimilarAds(query["rty"]?.toString() ?: "ad")
    }

    /**
     * The ads like this one that the backend suggests, shown under the detail.
     */
    fun loadSimilarAds(rty: String) {
        // Without a remote id or aid there is nothing to ask for.
        val id = ad.getRemoteIdOrAid() ?: return
        AdListUseCase(repository, id, rty).also { requests += it }.execute(object : y_2<List<AdResponse>>() {
            override fun d(response: List<AdResponse>) {
                // An empty answer leaves the view as it is; otherwise the answers' ads are handed
                // over as an ArrayList.
                if (response.isNotEmpty()) view.showFilters(ArrayList(response.map { it.ad }))
            }

            override fun onError(throwable: Throwable) {
                Log2.logThrowable(TAG, throwable)
            }

            override fun b() {}
        })
    }

    /**
     * Shows every section of [ad]; sections without data are hidden.
     */
    fun bindAd() {
        adLoaded = true
        view.setLoading2(true)
        // True when either bit is set: status 4 gives 4 and 12 = 4, so true; status 1 gives 0, so
        // false.
        view.setEnabledState(status and (FLAG_SAVED or FLAG_HIDDEN) != 0)
        view.setFavourite(isSaved())

        // Gallery, plans and media tabs
        if (ad.immagini.isNotEmpty()) {
            // The stored position is clamped to the gallery, e.g. position 9 with 5 photos shows
            // index 4. This branch runs only with at least one photo, so the range is never empty.
            view.showGroup(ad.immagini, imagePosition.coerceIn(0, ad.immagini.size - 1), ad.dislikes, ad.likes)
        }
        view.showPlans(ad)
        val mediaItems = mediaItems()
        // The media tabs come from mediaItems; when there are none, the media area is hidden.
        if (mediaItems.isEmpty()) view.hideMedia() else view.showAgencies(mediaItems)

        // Title, prices and description
        view.showShareSheet(ad)
        view.showAdSummary(ad)

        // Features, tags, costs and opening hours
        val keyFeatures = ad.keyFeatures
        if (keyFeatures.isNullOrEmpty()) view.hideKeyFeatures() else view.updateSection(R.string._principali_e_accessorie, keyFeatures)
        if (ad.featuresTags.isEmpty()) view.hideFeaturesTags() else view.showTags(ad.featuresTags)
        if (ad.costs.isEmpty()) view.hideCosts() else view.showFeatureList(ad.costs)
        if (ad.schedules.isEmpty()) view.hideSchedules() else view.showSubAds(ad.schedules)

        // Technical sections (rooms) and sub-ads
        view.showProgressBar()
        // Each room entry whose mapping gives features becomes a section; entries that map to null
        // are dropped.
        val sections = with(SectionMapper) { ad.roomsInfo.mapNotNull { it.toFeatures() } }.toMutableList()
        // The surface totals, whose action opens the room-by-room breakdown.
        if (ad.hasConsistencyItems()) {
            val consistency = ad.consistency!!
            // consistency is captured once, so the listener hands the view this value even if ad
            // is later replaced.
            sections += AdSectionItem(AdSectionType.Features, consistency.totFeatureList, 5, context.getString(R.string._superficie), R.string._scopri_di_piu, View.OnClickListener { view.setConsistency(consistency) })
        }
        // The documents, each opened from its link.
        ad.extDetail?.takeIf { it.hasDocuments() }?.documents?.let { sections += AdSectionItem(AdSectionType.Documents, it.docs, 5, it.title, -1, null) }
        // Nothing is submitted when there are no sections; the cast changes only the declared
        // type, not the list.
        @Suppress("UNCHECKED_CAST")
        if (sections.isNotEmpty()) view.submitSections(sections as List<ad.detail.AdSectionItem<out List<Any>>>)
        view.showMenu()
        // All portions go to the view as a single Ads section.
        if (!ad.hasPorzioni()) view.hidePortions() else view.showPortions(listOf(AdSectionItem(AdSectionType.Ads, ad.porzioni, 5, "", -1, null)))

        // Energy, mortgage, map, note
        val energyClass = ad.energyClass
        if (energyClass != null) view.setEnergyClass(energyClass) else view.showEnergy()
        if (ad.mortgageDetail != null) view.showPlaceholder2(ad) else view.hideMortgage()
        if (ad.hasCoordinates()) view.showOwner(ad)
        view.showNote(note)

        // Advertiser box, contact buttons, promo boxes and error report
        view.showDialog(PagedAd(ad, page, null), deeplink, true)
        view.setCount(if (ad.agency != null) 1 else 0)
        val promoBoxes = ad.advPromoBoxes
        if (promoBoxes.isNullOrEmpty()) view.hideAdv() else view.showSimilarAds(promoBoxes)
        view.finishScreen()
        view.hideProgress()
    }

    /**
     * Tabs come in a fixed order (photos, plans, videos, virtual tour), each only when it has
     * content. For example, 3 photos and no plans give a photos tab with count 3 first. The
     * virtual tour always counts 1.
     */
    fun mediaItems(): List<MediaSectionItem> = buildList {
        if (ad.immagini.isNotEmpty()) add(MediaSectionItem(MediaSectionItem.Type.PHOTOS, R.drawable.ic_image, R.plurals.__d_foto, ad.immagini.size))
        if (ad.planimetrie.isNotEmpty()) add(MediaSectionItem(MediaSectionItem.Type.PLANS, R.drawable.ic_planimetry_16, R.plurals.__d_planimetrie, ad.planimetrie.size))
        if (ad.hasVideos()) add(MediaSectionItem(MediaSectionItem.Type.VIDEOS, R.drawable.ic_video, R.plurals.__d_video, ad.videos.size))
        if (!ad.veltaVo.isNullOrEmpty()) add(MediaSectionItem(MediaSectionItem.Type.VIRTUAL_TOUR, R.drawable.ic_image, R.plurals.__d_tour_virtuale, 1))
    }

    /**
     * Tests the save bit alone: status 12 counts as both saved and hidden, status 8 as hidden
     * only.
     */
    fun isSaved() = status and FLAG_SAVED != 0

    fun isHidden() = status and FLAG_HIDDEN != 0

    /**
     * Only the favourite icon is redrawn; the sections are left as they are.
     */
    override fun refresh() {
        view.setFavourite(isSaved())
    }

    /**
     * Redraws from the ad in memory without a new request.
     */
    override fun onRefresh() {
        bindAd()
    }

    override fun onResumeReload() {
        bindAd()
    }

    override fun onStop() {
        tracking.onStop()
    }

    /**
     * A cancelled MainScope runs no further launches, so after this toggleStatus and the pixel hit
     * do nothing.
     */
    override fun onDestroy() {
        shareUseCase.disposeRequest()
        requests.forEach { it.disposeRequest() }
        scope.cancel()
    }

    override fun onBackClicked() {
        view.close()
    }

    override fun onBackPressed() {
        view.close()
    }

    override fun onShareClicked() {
        // The share content comes back through AdDetailShareCallback, which holds this presenter.
        tracking.onAdShared(ad)
        shareUseCase.setAd(ad)
        @Suppress("UNCHECKED_CAST")
        shareUseCase.execute(AdDetailShareCallback(this) as y_2<AdShare>)
    }

    override fun onLikeClicked() {
        toggleStatus(FLAG_SAVED)
    }

    override fun onDislikeClicked() {
        toggleStatus(FLAG_HIDDEN)
    }

    /**
     * Saving and hiding exclude each other: setting one flag clears the other. Both need a
     * logged-in user; without one, the login opens and the action runs after it.
     */
    fun toggleStatus(flag: Int) {
        // Logged out: the flag is remembered and the login opens; a valid login or registration
        // result replays it through runPendingAction.
        if (!userManager.isLoggedIn()) {
            pendingStatusFlag = flag
            view.openLogin()
            return
        }
        // The status before the change, passed to showBadge next to the new one.
        val previous = status
        // The repository toggles the one flag it is given and clears the other.
        scope.launch {
            // The AdResponse carries only the flag to toggle, not the whole status; the adStatus
            // returned becomes the new status.
            when (val result = repository.updateAdDetail(AdResponse(ad, flag, note), false)) {
                is Result.Success -> {
                    status = result.value.adStatus
                    // Tracking follows the resulting bits: going from 0 to 4 reports a save, while
                    // going from 4 to 0 reports nothing.
                    if (status and FLAG_SAVED != 0) tracking.onAdSaved(ad)
                    if (status and FLAG_HIDDEN != 0) tracking.onAdHidden(ad)
                    view.setFavourite(isSaved())
                    view.showBadge(status, previous, ad.id)
                    view.showSuccessMessage()
                    // A hidden ad leaves the screen.
                    if (isHidden()) view.close()
                }
                is Result.Failure -> {
                    Log2.logThrowable(TAG, result.exception)
                    // On failure, status and the favourite icon stay as they were.
                    view.showErrorMessage()
                }
            }
        }
    }

    override fun onGalleryPageChanged(position: Int) {
        // Only remembers the page; the next bindAd opens the gallery there.
        imagePosition = position
    }

    override fun onPhotoSelected(position: Int) {
        imagePosition = position
        view.setSelectedTab(position)
    }

    override fun onPhotoPositionRestored(position: Int) {
        imagePosition = position
        view.setSelectedTab(position)
    }

    override fun onFloorPlanPositionRestored(position: Int) {
        planPosition = position
        view.setPlansPosition(position)
    }

    override fun onPlanClick(position: Int) {
        planPosition = position
        // Stores the plan page and opens the gallery on the plans tab.
        openMedia(MediaSectionItem.Type.PLANS)
    }

    override fun onPlanPageChanged(position: Int) {
        planPosition = position
    }

    override fun openSection(type: MediaSection.Type) {
        // Any type other than FLOOR_PLANS opens the photos tab.
        openMedia(if (type == MediaSection.Type.FLOOR_PLANS) MediaSectionItem.Type.PLANS else MediaSectionItem.Type.PHOTOS)
    }

    override fun onItemClick(item: MediaSectionItem.Type) {
        openMedia(item)
    }

    /**
     * The gallery opens on [type]'s tab.
     */
    fun openMedia(type: MediaSectionItem.Type) {
        view.openMediaGallery(type, null, mediaItems())
    }

    override fun onMapClick() {
        view.openAdMap(ad)
    }

    override fun onMapAnimationStart() {
        view.setGalleryExpanded(false)
    }

    override fun onAppBarCollapsed(url: String?) {
        // A null url does nothing; otherwise the opening is tracked before the view gets the url.
        if (url != null) {
            tracking.onUrlOpened(url)
            view.showPhone(url)
        }
    }

    override fun onAdClick(ad: Ad?) {
        // Opened with no index; sub-ads get their index in onAdNavigate.
        if (ad != null) view.openAdDetail(ad, null, EntryPoint.AdDetail)
    }

    override fun onAdNavigate(subAd: Ad) {
        // The index is the sub-ad's position in immobili by equality, or null when it is not
        // there.
        view.openAdDetail(subAd, ad.immobili.indexOf(subAd).takeIf { it >= 0 }, EntryPoint.AdDetail)
    }

    override fun onIndexSelected(index: Int) {
        // An index out of range is ignored.
        ad.immobili.getOrNull(index)?.let { onAdNavigate(it) }
    }

    override fun onCoworkingSelected(coworking: Ad) {
        onAdNavigate(coworking)
    }

    override fun onAgency(agency: Ad?) {
        onAgencyClicked()
    }

    /**
     * Only an agency with an id has a page of its own.
     */
    override fun onAgencyClicked() {
        val agency = ad.agency ?: return
        val agencyId = agency.idagenzia ?: return
        view.openAgencyDetail(
            ObneVanParams(agencyId, agency.courtid, agency.name, agency.logo, ObneVanParams.AdInfo(ad.contratto, ad.catId, ad.is_asta), 0)
        )
    }

    /**
     * Shared by every contact path. A missing agency gives null ids, isAgency false and no phones,
     * and entryPoint falls back to AdDetail.
     */
    fun contactArguments(): ContactArguments {
        val agency = ad.agency
        return ContactArguments(
            adId = ad.id,
            deepLinkUrl = deeplink,
            adInfo = null,
            agencyId = agency?.idagenzia,
            agencyName = agency?.name,
            courtId = agency?.courtid,
            courtName = null,
            isAgency = agency?.isAgency ?: false,
            agencyPhones = agency?.phones ?: emptyList(),
            adPosition = page,
            origin = null,
            entryPoint = entryPoint ?: EntryPoint.AdDetail,
        )
    }

    override fun onContactClicked() {
        contactRouter.showContactFailure(contactArguments())
    }

    override fun onPhoneClicked() {
        view.callAdvertiser(contactArguments())
    }

    override fun onEmailClicked() {
        onContactClicked()
    }

    override fun onContactSuccess() {
        view.showSuccessMessage()
    }

    override fun onMessageSent() {
        view.showSuccessMessage()
    }

    /**
     * Documents are downloaded and opened when the download completes.
     */
    override fun onDocClick(doc: Doc?) {
        // A document without a link is ignored. The file takes the URL's last path segment as its
        // name, or "document" when there is none, in the app's external files directory.
        val url = doc?.link ?: return
        val uri = android.net.Uri.parse(url)
        val name = uri.lastPathSegment ?: "document"
        view.shareFile(uri, java.io.File(context.getExternalFilesDir(null), name), doc.title)
    }

    override fun onAdvClick(promoBox: AdvPromoBox) {
        view.onLink(promoBox.link)
    }

    override fun onNoteClick() {
        view.openNote(note, ad.id)
    }

    override fun onNoteSaved(note: String?) {
        // The new note is kept, so later status updates send it in their AdResponse, and it is
        // shown at once.
        this.note = note
        view.showNote(note)
        view.showAdInfo2(note, ad.id)
    }

    override fun onReport() {
        tracking.onAdReported(ad)
    }

    override fun onReportErrorsClick() {
        tracking.onAdReported(ad)
        view.showBottomBar(ad)
    }

    override fun onActionButtonClick() {
        onBookVisitClick()
    }

    override fun onBookVisitClick() {
        // Booking a visit and the action button both reach the contact router with the same
        // arguments.
        contactRouter.showContactArguments(contactArguments())
    }

    override fun onBottomBar() {
        view.hideRetryButton()
    }

    override fun onMortgageInfoClick() {
        // Without mortgage details the click does nothing.
        ad.mortgageDetail?.let { view.onLink(it.url) }
    }

    override fun onMortgageBannerLeftClick() {
        view.showMapFullscreen()
    }

    override fun onMortgageBannerRightClick() {
        // The right banner opens the same mortgage link as the info click.
        onMortgageInfoClick()
    }

    override fun onRegisterResult(result: RegisterResult) {
        // A valid registration replays the pending action, as a login does; an invalid one leaves
        // it pending.
        if (result.isValid) runPendingAction()
    }

    override fun onLoginResult(result: LoginActivityResultOutput) {
        // An invalid login drops the pending action.
        if (result.isValid) runPendingAction() else pendingStatusFlag = 0
    }

    fun runPendingAction() {
        // The flag is cleared first; if the user is still logged out, toggleStatus stores it again
        // and reopens login.
        val flag = pendingStatusFlag
        pendingStatusFlag = 0
        if (flag != 0) toggleStatus(flag)
    }

    override fun onContactAdvertiserResult(result: ContactAgencyResultOutput) {
        if (result.isValid) onContactSuccess()
    }

    override fun onNoteResult(result: NoteResult?) {
        if (result != null) onNoteSaved(result.note)
    }

    override fun onUpdateAdResult(result: Boolean) {
        if (result) view.showSuccessMessage()
    }

    override fun onSubAdResult(result: DetailSubAdResultOutput) {
        // The badge compares the current status with the one the screen was opened with, not with
        // the last toggle's previous value.
        if (result.isValid) view.showBadge(status, initialStatus, ad.id)
    }

    override fun onBookVisitResult(result: BookVisitResultOutput?) {
        if (result != null) view.showSuccessMessage()
    }

    override fun onMessagingResult(result: MessagingThreadDetailResultOutput?) {
        if (result != null) onMessageSent()
    }

    companion object {
        const val TAG = "AdDetailPresenter"
        /**
         * Bit values within status; isSaved and isHidden each test only their own bit.
         */
        const val FLAG_SAVED = 4
        const val FLAG_HIDDEN = 8
    }
}
