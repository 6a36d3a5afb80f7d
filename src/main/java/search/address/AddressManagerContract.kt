package search.address

import app.mapselect.DefaultMapFragment
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.mapdraw.domain.model.Address
import it.mivenia.android.mobileservices.maps.model.LatLng
import map.CircleOverlay

/**
 * Results reach callers through the passed callbacks, not through return values. In
 * AddressManager, the index given to selectSuggestion counts into the names last delivered by
 * searchAddress, loadRecentAddresses or fetchNearbyAddresses. Each of these stores the matching
 * Address list as suggestions before calling back, and an index outside that list throws.
 * setUpdating only stores the flag that isUpdating returns.
 */
interface AddressManagerContract {
    /**
     * Indicates there is some address location information retrieval under way.
     *
     * @return TRUE if it's updating.
     */
    fun isUpdating(): Boolean

    /**
     * Sets the status as currently updating.
     */
    fun setUpdating(updating: Boolean)

    /**
     * Resets the selected address information.
     */
    fun clearSelectedAddress()

    /**
     * Returns the selected address information.
     *
     * @return The [Address] related information.
     */
    fun getSelectedAddress(): Address?

    /**
     * Reverse geocodes the center of the [circle] and delivers the resulting [Location] to the [handler].
     *
     * @param circle the circle whose center is geocoded
     * @param mapper address formatter
     * @param label label combined with the geocoded address
     * @param handler the callback that handles the result
     */
    fun reverseGeocode(
        circle: CircleOverlay,
        mapper: DefaultMapFragment.ResourceStrings,
        label: String,
        handler: (Location?) -> Unit,
    )

    /**
     * Starts the address search with the given [text]; an empty text delivers the recent addresses
     * to the [callback].
     *
     * @param text query text
     */
    fun searchAddress(text: CharSequence, callback: (List<String>) -> Unit)

    /**
     * Selects the address with the given [index].
     *
     * @param index address index
     */
    fun selectSuggestion(index: Int, callback: (Address) -> Unit)

    /**
     * Returns true when there are suggested addresses.
     *
     * @return true if it's not empty
     */
    fun hasSuggestions(): Boolean

    /**
     * Loads recent addresses.
     */
    fun loadRecentAddresses(callback: (List<String>) -> Unit)

    /**
     * Geocodes the searched texts near the given [latLng] location, and uses the [callback] as a
     * handler.
     *
     * @param latLng location
     */
    fun fetchNearbyAddresses(latLng: LatLng, callback: (List<String>) -> Unit)

    /**
     * Selects the [address] and adds it to the list of recent addresses.
     *
     * @param address address instance
     * @param callback callback
     */
    fun selectAddress(address: Address, callback: (List<String>) -> Unit)

    /**
     * Cancels the pending search looking for addresses.
     */
    fun cancelLocationRequest()

    /**
     * Cancels all the requests related to the address management feature.
     */
    fun cancelAll()
}
