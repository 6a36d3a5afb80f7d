/*
 * Holds the agency map screen's state, read from SavedStateHandle keys. The camera state is
 * computed once per subscription. One-shot results go out through events, which the fragment
 * collects. Calls to updateAd and sendCall start coroutines in viewModelScope that run reloadAd
 * and trackCallAdvertiser.
 */
package app.agency.map

import advertiser.AdvertiserCallDeps
import advertiser.contact.PagedAd
import advertiser.contact.PhoneActionHandler
import advertiser.contact.PhoneActions
import app.ads.domain.AdDependencies
import app.map2.CameraFactory
import app.map2.MapDefaults
import app.map3.CameraPositionWrapper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import it.mivenia.android.mobileservices.maps.model.LatLng
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.tracking.TrackCallModel
import it.mivenia.android.ad.detail.advertiser.domain.model.Phone

class AgencyMapViewModel(
    val cameraPositionFactory: CameraFactory,
    phoneActionHandler: PhoneActionHandler,
    val trackingRepository: AdvertiserCallDeps,
    val adRepository: AdDependencies,
    val savedStateHandle: SavedStateHandle
) : ViewModel() {
    val phoneActions: PhoneActions = phoneActionHandler

    // No replay, one extra buffer slot.
    val events: MutableSharedFlow<AgencyMapEvent> = MutableSharedFlow(replay = 0, extraBufferCapacity = 1)

    /**
     * Read from saved state on every access, so a value read after a suspension may differ from an
     * earlier read.
     */
    val pagedAd: PagedAd? get() = savedStateHandle["PAGE_AD"]

    /**
     * Starts as null, so collectors must ignore the first null. The flow stops five seconds after
     * the last subscriber leaves and runs again when a new one arrives.
     */
    val agencyMapState: StateFlow<CameraPositionWrapper?> = flow {
        val initialLocation: LatLng? = savedStateHandle["AGENCY_LOCATION"]
        // With a saved location the camera centres on it at zoom 15. Without one it falls back to
        // zoomTo with MapDefaults.tileSize.
        val target = initialLocation?.let { location ->
            cameraPositionFactory.centerAtZoom(location, 15f)
        } ?: cameraPositionFactory.zoomTo(MapDefaults.tileSize)
        emit(target)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Reloads the paged ad; the result comes back as [AgencyMapEvent.UpdateAd].
     */
    fun updateAd() {
        viewModelScope.launch { reloadAd(this@AgencyMapViewModel) }
    }

    /**
     * Tracks a call to one of the agency's numbers.
     */
    fun sendCall(agencyId: String, phone: Phone) {
        viewModelScope.launch {
            // Only the agency id and the phone number are tracked; the other two fields are left
            // null.
            trackCallAdvertiser(this@AgencyMapViewModel, TrackCallModel(agencyId, null, null, phone.number))
        }
    }
}
