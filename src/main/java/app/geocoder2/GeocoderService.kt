/*
 * Implements AddressGeocoder by wrapping each operation in a j_2 built from an action that
 * receives this service. Reverse geocoding goes to GeocodeSubscribeAction and address geocoding to
 * MultiSubscribeAction. Search goes to AutocompleteSubscriber, which reads autocompleteApi and
 * trackingApi from this instance and turns each result into an Address with toAddress. The
 * geocoder field is only stored here.
 */
package app.geocoder2

import android.location.Address
import android.location.Geocoder
import address.search.AddressGeocoder
import ad.repository.GeocodeSubscribeAction
import ad.repository.MultiSubscribeAction
import app.geocoder.AutocompleteApi
import retrofit2.Call
import retrofit2.Response
import retrofit2.Callback
import geocoding.GeoBounds
import it.mivenia.android.geocoder.data.AutocompleteTrackResponse
import it.mivenia.android.geocoder.domain.model.AutocompleteItem
import it.mivenia.android.mobileservices.maps.model.LatLng
import j40.j_2
import androidx.core.os.bundleOf
import java.util.Locale

class GeocoderService(
    val geocoder: Geocoder,
    val autocompleteApi: AutocompleteApi,
    val trackingApi: GeoBounds?
) : AddressGeocoder {

    /**
     * One shared callback per service; both of its methods ignore the result.
     */
    val trackingCallback = TrackingCallback()

    class TrackingCallback : Callback<AutocompleteTrackResponse> {
        override fun onResponse(
            call: Call<AutocompleteTrackResponse>,
            response: Response<AutocompleteTrackResponse>
        ) {}

        override fun onFailure(call: Call<AutocompleteTrackResponse>, t: Throwable) {}
    }

    /**
     * No request is ever tracked here, so this always returns null.
     */
    override fun currentRequest(): Any? = null

    override fun reverseGeocode(point: LatLng): j_2<Address> {
        return j_2.c(GeocodeSubscribeAction(1, this, point))
    }

    override fun geocodeAddress(address: it.mivenia.android.mapdraw.domain.model.Address): j_2<LatLng> {
        return j_2.c(MultiSubscribeAction(1, address, this))
    }

    override fun searchAddresses(
        query: String,
        latLng: LatLng,
        bounds: Any?
    ): j_2<List<Address>> {
        return j_2.c(AutocompleteSubscriber(this, query, latLng))
    }

    companion object {
        @JvmStatic
        fun toAddress(item: AutocompleteItem, placeId: String): Address {
            val address = Address(Locale.getDefault())
            // Joins the trimmed address and context with a bullet. For example, " Main St 1 " and
            // "Springfield" give "Main St 1 • Springfield".
            address.locality = "${item.address.trim()} \u2022 ${item.context.trim()}"
            // The non-null assertion throws NullPointerException when an item has no location, so
            // the whole mapping in AutocompleteSubscriber stops.
            address.latitude = item.geometry.location!!.latitude
            address.longitude = item.geometry.location!!.longitude
            // AutocompleteSubscriber passes the response requestId as placeId, so the extras carry
            // that value.
            address.extras = bundleOf(
                "geocoder.place_id" to placeId
            )
            return address
        }
    }

}
