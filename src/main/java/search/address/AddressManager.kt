package search.address

import address.search.AddressGeocoder
import app.mapselect.DefaultMapFragment
import geo.geocoding.AddRecentAddressUseCase
import geo.geocoding.GeocodeAddressUseCase
import geo.geocoding.GeocodeLatLngUseCase
import geo.geocoding.GetAllAddressesUseCase
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.mapdraw.domain.model.Address
import it.mivenia.android.mobileservices.maps.model.LatLng
import it.mivenia.android.search.area.domain.model.Circle
import rx.Subscription
import logging.Log2
import map.CircleOverlay
import rx.internal.operators.OperatorDistinctUntilChanged
import rx.internal.operators.OperatorSwitch
import rx.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import android.location.Address as PlatformAddress
import rx.android.schedulers.AndroidSchedulers

/**
 * Manages the address search, the selection of suggestions and the recent addresses.
 */
class AddressManager(
    private val repository: AddressRepository, internal val geocoderService: AddressGeocoder,
) : AddressManagerContract {

    private val searchRequest = GetAllAddressesUseCase(repository)
    private var addressDetailRequest: AddRecentAddressUseCase? = null
    private var reverseRequest: GeocodeLatLngUseCase? = null
    private var suggestionRequest: GeocodeAddressUseCase? = null
    /**
     * The nearby search is held as a subscription; the other requests are use cases stopped
     * through disposeRequest.
     */
    private var nearbyRequest: Subscription? = null
    /**
     * fetchNearbyAddresses subscribes to this relay and searchAddress feeds it.
     */
    private val queryRelay: PublishSubject<CharSequence> = PublishSubject.create()
    internal var recentAddresses: List<Address> = emptyList()

    /**
     * This starts as the same empty list. selectSuggestion indexes into it, so it must match the
     * names last delivered.
     */
    internal var suggestedAddresses = recentAddresses
    internal var selectedAddress: Address? = null
    private var updating: Boolean = false

    override fun cancelAll() {
        // Cancel everything related to the addresses.
        searchRequest.disposeRequest()
        addressDetailRequest?.disposeRequest()
        reverseRequest?.disposeRequest()
        suggestionRequest?.disposeRequest()
        this.cancelLocationRequest()
    }

    override fun cancelLocationRequest() {
        // Cancelling the address search subscription.
        nearbyRequest?.run { if (!isUnsubscribed) unsubscribe() }
    }

    override fun isUpdating() = updating

    override fun setUpdating(updating: Boolean) {
        this.updating = updating
    }

    override fun clearSelectedAddress() {
        selectedAddress = null
    }

    override fun getSelectedAddress(): Address? {
        // Returns the selected address, null if none is.
        return selectedAddress
    }

    override fun reverseGeocode(
        circle: CircleOverlay,
        mapper: DefaultMapFragment.ResourceStrings,
        label: String,
        handler: (Location?) -> Unit,
    ) {
        // Only the latest reverse lookup is kept; the previous one is disposed before a new one
        // starts.
        reverseRequest?.disposeRequest()
        GeocodeLatLngUseCase(geocoderService, circle.center).run {
            execute(GeocodeCallback(handler, this@AddressManager, circle, mapper, label))
            reverseRequest = this
        }
    }

    /**
     * With non-empty text, this callback is not called. Results arrive through the callback given
     * to fetchNearbyAddresses.
     */
    override fun searchAddress(text: CharSequence, callback: (List<String>) -> Unit) {
        // A non-empty text is pushed to the search stream.
        if (text.isNotEmpty()) {
            queryRelay.onNext(text)
        } else {
            // Empty text restores the recent addresses as suggestions.
            recentAddresses.also {
                // Suggestions are reset to the recent list so that indexes match the names
                // delivered below.
                recentAddresses = it
                suggestedAddresses = it
            }
            // Setting the list of recent addresses.
            callback(recentAddresses.toDomainAddresses())
        }
    }

    /**
     * The index must lie within suggestedAddresses. Otherwise the read throws before any pending
     * request is disposed.
     */
    override fun selectSuggestion(index: Int, callback: (Address) -> Unit) {
        // Reference to the address selected.
        val address = suggestedAddresses[index]
        // Disposing pending requests, if any.
        suggestionRequest?.disposeRequest()
        // Geocoding the selected address to get its coordinates.
        GeocodeAddressUseCase(geocoderService, address).run {
            execute(AddressLocationCallback(this@AddressManager, address, callback))
            suggestionRequest = this
        }
    }

    override fun hasSuggestions() = suggestedAddresses.isNotEmpty()

    /**
     * Stores the address through the repository. SearchCompletedCallback then reloads the recent
     * list and delivers it to callback.
     */
    override fun selectAddress(address: Address, callback: (List<String>) -> Unit) {
        addressDetailRequest?.disposeRequest()
        AddRecentAddressUseCase(repository, address).run {
            execute(SearchCompletedCallback(this@AddressManager, callback))
            addressDetailRequest = this
        }
    }

    /**
     * Any previous nearby subscription is cancelled first, so only one subscription listens to the
     * relay.
     */
    override fun fetchNearbyAddresses(latLng: LatLng, callback: (List<String>) -> Unit) {
        // Cancel pending operation.
        cancelLocationRequest()
        // Perform search request.
        val query = geocoderService.currentRequest()
        // Waits 300 ms after the last typed text.
        val debounced = j40.j_2.of(queryRelay)
            .h(n40.w_2(300L, TimeUnit.MILLISECONDS, w40.a_2.a().a))
            .h(OperatorDistinctUntilChanged.instance<CharSequence>())
        // Only texts of four or more characters reach the geocoder.
        val filtered = j40.j_2.o<CharSequence>(n40.j_2(debounced, longEnoughText))
        // Each accepted text is geocoded near latLng, and a failure becomes an empty list. The
        // results are mapped to Address and handed to RecentListHandler, which replaces the
        // suggestions.
        nearbyRequest = filtered
            .i(GeocodeTextMapper(this, latLng, query))
            .h(OperatorSwitch.instance<List<PlatformAddress>>(false))
            .n(w40.a_2.a().b)
            .i(addressListMapper)
            .j(AndroidSchedulers.mainThread())
            .m(r40.b_2(RecentListHandler(this, callback)) { Log2.logThrowable("AddressManager", it) })
    }

    /**
     * The loaded list becomes both the recent and the suggested list before onSearchCompleted
     * runs. Errors are only logged, and the callback is then not called.
     */
    override fun loadRecentAddresses(onSearchCompleted: (List<String>) -> Unit) {
        // Starts the request to load the recent addresses from the datastore.
        searchRequest.disposeRequest()
        searchRequest.execute(object : j40.y_2<List<Address>>() {
            override fun d(list: List<Address>) {
                val addresses = list.toMutableList()
                suggestedAddresses = addresses.also {
                    recentAddresses = it
                }
                onSearchCompleted(addresses.toDomainAddresses())
            }
            override fun onError(e: Throwable) {
                Log2.logErrorWithCause("AddressManager", "Error when retrieving recent address list", e)
            }
            override fun b() {}
        })
    }

    companion object {
        /**
         * Maps the addresses to their names.
         *
         * @receiver the list of addresses
         * @return the list of address names
         */
        fun List<Address>.toDomainAddresses(): List<String> = map { it.name }.toMutableList()

        /**
         * Formats a [PlatformAddress] into a human readable text.
         *
         * @param address the address to be formatted
         * @return the formatted address
         */
        fun formatAddress(address: PlatformAddress): String {
            // With thoroughfare T, subThoroughfare N, featureName F and locality L, the result is
            // "T, N/F, L". F is added only when it differs from both T and N.
            if(!address.thoroughfare.isNullOrEmpty()) {
                // Full set.
                return StringBuilder().run {
                    append(address.thoroughfare)
                    if(!address.subThoroughfare.isNullOrEmpty()) {
                        append(", " + address.subThoroughfare)
                    }
                    if(!address.featureName.isNullOrEmpty()
                            && address.featureName != address.thoroughfare
                            && address.featureName != address.subThoroughfare) {
                        append("/" + address.featureName)
                    }
                    if(!address.locality.isNullOrEmpty()) {
                        append(", " + address.locality)
                    }
                    toString()
                }
            } else if(!address.locality.isNullOrEmpty()) {
                return address.locality!!
            } else {
                // Without a street or a locality, the first two address lines are joined by a
                // space. If both are null, the !! throws.
                val line0 = address.getAddressLine(0)
                val line1 = address.getAddressLine(1)
                return when {
                    line0 == null -> line1!!
                    line1 == null -> line0
                    else -> line0 + " " + line1
                }
            }
        }

        /**
         * Creates a new point [Location] covering the given [circle].
         *
         * @param consumer address manager
         * @param circle the circle of the location
         * @param text formatted text
         */
        fun createLocation(consumer: AddressManager, circle: CircleOverlay, text: String): Location {
            // Builds a point location whose circle takes the centre and radius of the overlay.
            val builder = Location.Builder(text)
            builder.type = Location.Type.POINT
            builder.circle = Circle(circle.center.latitude, circle.center.longitude, circle.radius)
            return builder.build()
        }
    }
}
