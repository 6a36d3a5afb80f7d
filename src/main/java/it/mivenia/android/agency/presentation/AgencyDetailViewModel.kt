package it.mivenia.android.agency.presentation

import adsclick.AdsClickEvent
import adscollection.AdsListManager
import adsusecase.GetAdsUseCase
import agency.detail.AdsPaginationInfo
import agencyusecase.GetAgencyUseCase
import androidx.lifecycle.SavedStateHandle
import app.main.RouteViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsSink
import app.analytics2.EntryPoint
import app.listing.Listing
import app.contact.ContactArguments
import app.model.Office
import app.navigation.NavEvent
import app.search.ui.ChipFilter
import app.tracking.TrackCallModel
import app.ui.model.AdUiModel
import dispatchers.DispatcherProvider
import it.mivenia.android.ad.detail.advertiser.domain.model.Phone
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.domain.Result
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import logging.Log2
import obnevan.AgencyContactHandler
import report.ReportUseCase
import tracking.AgencyScreen

/**
 * The agency page: the agency (or court) named by the screen's arguments and its ads, loaded a
 * page at a time.
 */
class AgencyDetailViewModel(
    private val getAgency: GetAgencyUseCase,
    private val getAds: GetAdsUseCase,
    val trackingScreen: AgencyScreen,
    private val adsListManager: AdsListManager,
    private val contactHandler: AgencyContactHandler,
    val analyticsManager: AnalyticsSink,
    private val reportUseCase: ReportUseCase,
    savedStateHandle: SavedStateHandle,
    private val dispatchers: DispatcherProvider,
) : RouteViewModel() {

    val agencyId: String = checkNotNull(savedStateHandle["arg_agency_id"])
    val courtId: String? = savedStateHandle["arg_court_id"]
    val agencyName: String? = savedStateHandle["arg_agency_name"]

    /** The entry point the ads of this page are opened from. */
    val selectedTab: EntryPoint = EntryPoint.AgencyAds

    private val agencyState = MutableStateFlow<Office?>(null)
    val agency: Flow<Office> = agencyState.filterNotNull()
    /** The agency once loaded, for the contact buttons. */
    val currentAgency: Office? get() = agencyState.value

    private val adsState = MutableStateFlow<List<Ad>>(emptyList())
    val ads: StateFlow<List<Ad>> = adsState

    private val loadingState = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = loadingState

    internal var pagingInfo = AdsPaginationInfo()
    var pageSize: Int = 1

    val filters: StateFlow<List<ChipFilter>> = MutableStateFlow(emptyList())

    /** The chip filters' side of the page (an AgencyFiltersDelegate), once the wiring gives one. */
    var searchDelegate: agency.detail.AgencyDetailViewModelApi? = null

    /** The ad list's actions, saving included (list 4, the agency's), once the wiring gives them. */
    var adsDelegate: ad.list.AdsListActions? = null

    private val trackingChannel = Channel<Listing>(Channel.BUFFERED)
    val trackingEvents: Flow<Listing> = trackingChannel.receiveAsFlow()

    private val errorEvents = MutableSharedFlow<Throwable>(extraBufferCapacity = 1)
    val errors: SharedFlow<Throwable> = errorEvents

    private val adClickChannel = Channel<AdsClickEvent>(Channel.BUFFERED)
    val adClickEvents: Flow<AdsClickEvent> = adClickChannel.receiveAsFlow()

    private val contactTrackingChannel = Channel<TrackCallModel>(Channel.BUFFERED)
    /** Calls to the agency's numbers, recorded with the advertiser's call tracking. */
    val contactTrackingEvents: Flow<TrackCallModel> = contactTrackingChannel.receiveAsFlow()

    private val contactChannel = Channel<ContactArguments>(Channel.BUFFERED)
    /** Contacts asked from the ads' cards, for the contact router to open. */
    val contactEvents: Flow<ContactArguments> = contactChannel.receiveAsFlow()

    /** The chip bar's picker screens, from the filters' side once there is one. */
    val filterPickerEvents: Flow<NavEvent> get() = searchDelegate?.events ?: emptyFlow()

    /** Ads coming back from another screen (a visit booked on one) to be shown again. */
    val pageChannel = Channel<Ad?>(Channel.CONFLATED)

    init {
        viewModelScope.launch { loadAgency() }
        viewModelScope.launch { loadPage(0) }
    }

    private suspend fun loadAgency() {
        when (val result = getAgency(agencyId, courtId, agencyName)) {
            is Result.Success -> agencyState.value = result.value
            is Result.Failure -> {
                Log2.logErrorWithCause("ObneVanViewModel", "Error retrieving agency detail", result.error)
                errorEvents.tryEmit(result.error)
            }
        }
    }

    private suspend fun loadPage(offset: Int) {
        if (loadingState.value) return
        loadingState.value = true
        when (val result = getAds(agencyId, courtId, offset)) {
            is Result.Success -> {
                val page = result.value
                pagingInfo = AdsPaginationInfo(adsListManager.pageSize, page.totalSize, offset)
                // A first page replaces the list, later ones are appended to it.
                adsState.value = if (offset == 0) page.ads else adsState.value + page.ads
            }
            is Result.Failure -> errorEvents.tryEmit(result.error)
        }
        loadingState.value = false
    }

    /**
     * Loads the page after the ads already shown, while there are more.
     */
    suspend fun loadMoreAds() {
        val loaded = adsState.value.size
        if (loaded < pagingInfo.totalSize) loadPage(loaded)
    }

    /** Records a call to one of the agency's own numbers (no ad is involved). */
    suspend fun onPhoneContactRequested(phone: Phone) {
        contactTrackingChannel.send(TrackCallModel(agencyId, null, null, phone.number))
    }

    /**
     * The contact screens' arguments for the ad at this position, sent to this agency (its phones
     * when it is an agency, none for a court).
     */
    fun contactArguments(item: AdUiModel, position: Int): ContactArguments {
        val office = currentAgency
        return ContactArguments(
            adId = item.id,
            deepLinkUrl = null,
            adInfo = null,
            agencyId = agencyId,
            agencyName = office?.name ?: agencyName,
            courtId = courtId,
            courtName = null,
            isAgency = office is Office.Agency,
            agencyPhones = office?.phones.orEmpty().map { Phone(it.type, it.num) },
            adPosition = position,
            origin = null,
            entryPoint = selectedTab,
        )
    }

    /** Opens the contact screen for the ad at this position. */
    fun onContactClick(item: AdUiModel, position: Int) {
        contactChannel.trySend(contactArguments(item, position))
    }

    /** A picked filter item: its value is saved under its label by the search delegate. */
    fun updateSelection(value: String, label: String) {
        searchDelegate?.saveFilterValue(label, value)
    }

    fun getAdAt(position: Int?): Ad? = position?.let { adsState.value.getOrNull(it) }

    /**
     * Opens the clicked ad's detail; a model without its ad opens nothing.
     */
    fun onAdClick(item: AdUiModel, position: Int) {
        item.ad?.let { adClickChannel.trySend(AdsClickEvent.AdClick(it, position, selectedTab)) }
    }
}
