/*
 * For each non-null camera state, builds a map fragment with one retry, adds it into R.id.map
 * through the activity's fragment manager and attaches it to the agency fragment.
 */
package app.agency.map

import app.map2.RequestState
import it.mivenia.android.agency.presentation.map.AgencyMapFragment
import it.mivenia.android.domain.AppProvider
import kotlinx.coroutines.flow.FlowCollector
import lu.lorbevan.android.R
import map.CameraState

class MapFragmentCollector(private val fragment: AgencyMapFragment) : FlowCollector<CameraState?> {

    override suspend fun emit(value: CameraState?) {
        // A null state, such as the view model's initial value, adds nothing.
        if (value != null) {
            val mapPovider = AppProvider.mapProvider()
            val options = RequestState().apply {
                retryCount = 1
                target = value
            }
            val mapFragment = mapPovider.createMarkerManager(options)
            fragment.requireActivity().supportFragmentManager.beginTransaction()
                .add(R.id.map, mapFragment)
                .commit()
            mapPovider.attachMap(mapFragment, fragment)
        }
    }
}
