/*
 * Applies each AgencyMapEvent to the map fragment. Contact and visit results go to the contact
 * router and show a feedback sheet. A camera move animates the map and loads the agency logo as a
 * marker. An UpdateAd event feeds the new paged ad to the contact button presenter.
 */
package app.agency.map

import app.ui.widgets.FeedbackMessage
import app.ui.widgets.showFeedbackSheet
import app.map3.CameraUpdateWrapper
import coil.imageLoader
import coil.request.ImageRequest
import com.google.android.gms.internal.measurement.x0_2
import it.mivenia.android.agency.presentation.map.AgencyMapFragment
import it.mivenia.android.domain.AppProvider
import kotlinx.coroutines.flow.FlowCollector
import com.google.android.gms.maps.CameraUpdateFactory

class EventCollector<T : Any?>(private val fragment: AgencyMapFragment) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The unchecked cast throws ClassCastException if the flow emits anything other than an
        // AgencyMapEvent.
        when (val event = value as AgencyMapEvent) {
            is AgencyMapEvent.AgencyContacted -> {
                fragment.contactRouter?.onAdNavigate(event.ad)
                fragment.showFeedbackSheet(FeedbackMessage.MessageSent)
            }

            is AgencyMapEvent.BookingVisitCreated -> {
                fragment.contactRouter?.onAdUpdate(event.ad)
                fragment.showFeedbackSheet(FeedbackMessage.VisitRequestSent)
            }

            is AgencyMapEvent.MoveCameraMap -> {
                // A null location ignores the whole event, so neither the camera moves nor a
                // marker is added.
                event.location?.let { latLng ->
                    val mapHost = AppProvider.mobileServices().mapHost()
                    fragment.mapHandle?.apply {
                        mapHost.onLowMemory()
                        val factory = CameraUpdateFactory.newLatLngZoom(x0_2.Q(latLng), event.zoomLevel)
                        animateCamera(CameraUpdateWrapper(factory))
                    }

                    // The logo comes from the agency detail argument if present, otherwise from
                    // the paged ad's agency. If both are null, the request has null data.
                    val logo = fragment.getAgencyDetailArg()?.logo ?: fragment.getPagedAd()?.ad?.agency?.logo
                    fragment.context?.let {
                        // Hardware bitmaps are disabled because MarkerIconTarget draws the result
                        // into a view that it renders to a bitmap. If the fragment has no context,
                        // no marker is added.
                        val request = ImageRequest.Builder(it)
                            .data(logo)
                            .allowHardware(false)
                            .target(MarkerIconTarget(fragment, latLng))
                            .build()
                        it.imageLoader.enqueue(request)
                    }
                }
            }

            is AgencyMapEvent.OpenAd -> fragment.contactRouter?.onAdNavigate(event.ad)

            is AgencyMapEvent.UpdateAd -> {
                val presenter = fragment.contactButtonPresenter
                // The new paged ad is assigned before presenter.ad is read for resolving the
                // contact mode.
                presenter.pagedAd = event.pagedAd
                val buttons = presenter.navigator.resolveContactMode(presenter.ad)
                presenter.view.selectPhone(buttons)
                val contactData = presenter.callPresenter
                contactData.ad = event.pagedAd.ad
                // Clears the phone picked for the previous ad.
                contactData.selectedPhone = null
            }
        }
    }
}
