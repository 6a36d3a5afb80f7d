package search.address

import android.location.Address
import app.mapselect.DefaultMapFragment
import it.mivenia.android.geo.locality.domain.model.Location
import j40.y_2
import logging.Log2
import map.CircleOverlay

class GeocodeCallback(
    private val callback: (Location?) -> Unit,
    private val manager: AddressManager,
    private val circle: CircleOverlay,
    private val formatter: DefaultMapFragment.ResourceStrings,
    private val query: String,
) : y_2<Address?>() {
    private var location: Location? = null

    /**
     * An empty formatted address, or none (the geocoder found no address there), falls back to the
     * default label. The location is only stored here and handed to the callback in b.
     */
    override fun d(address: Address?) {
        val label = address?.let { AddressManager.formatAddress(it) }.orEmpty()
        val targetLabel = formatter.formatDistanceFrom(query, if (label.isNotEmpty()) label else formatter.getSelectedPositionLabel())

        location = AddressManager.createLocation(manager, circle, targetLabel)
    }

    /**
     * A failed lookup still delivers a point location with the default label.
     */
    override fun onError(e: Throwable) {
        Log2.warning("AddressManager", e.toString())
        val targetLabel = formatter.formatDistanceFrom(query, formatter.getSelectedPositionLabel())
        location = AddressManager.createLocation(manager, circle, targetLabel)
        callback(location)
    }

    override fun b() {
        callback(location)
    }
}
