/*
 * Redraws the saved-ad markers on each emission by removing every existing marker from the map and
 * rebuilding the id-keyed markers map, then sets the action bar title to a plural string for the
 * count.
 */
package app.valvovio

import ads.map.AdMapItem
import androidx.appcompat.app.AppCompatActivity
import lu.lorbevan.android.R
import app.map2.MapMarker

internal suspend fun MapSavedAdsFragment.collectSavedAds() {
    viewModel.savedAdsState.collect { savedAds ->
        markers.forEach { it.value.remove() }
        markers.clear()
        savedAds.forEach { item: AdMapItem ->
            val id = item.id
            map?.addMarker(MapMarker().apply {
                position = item.location
                icon(markerIcon)
            })?.let { marker ->
                marker.tag = id
                // A marker is stored only when map is non-null and addMarker returns a marker.
                markers[id] = marker
            }
        }
        val savedAdsCount = savedAds.size
        (activity as AppCompatActivity).supportActionBar?.title = resources.getQuantityString(
            R.plurals.__ld_annunci_salvati_su_mappa,
            savedAdsCount,
            savedAdsCount
        )
    }
}
