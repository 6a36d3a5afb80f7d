/*
 * Chooses the map screen from intent extras. An AREA location type opens MapDrawAreaFragment, and
 * any other value opens DefaultMapFragment. Both fragments receive the same camera position and
 * edit flag as arguments.
 */
package it.mivenia.android.mapdraw.presentation.area

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import base.BaseActivity
import it.mivenia.android.geo.locality.domain.model.Location
import map.LatLngZoom
import app.mapselect.DefaultMapFragment

class MapShortcutsActivity : BaseActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun createFragment(): Fragment {
        // The safe cast gives null when the extra is missing or not a Location.Type, which falls
        // to the default fragment.
        val type = intent.getSerializableExtra("location_type_args") as? Location.Type
        val position = intent.getParcelableExtra<LatLngZoom>("camera_position_args")
        // A missing extra counts as not coming from an edited search.
        val isFromEditSearch = intent.getBooleanExtra("is_from_edit_search", false)

        when(type) {
            Location.Type.AREA -> {
                return MapDrawAreaFragment().apply {
                    arguments = bundleOf(
                        "camera_position_args" to position,
                        "is_from_edit_search" to isFromEditSearch
                    )
                }
            }
            else -> {
                return DefaultMapFragment().apply {
                    arguments = bundleOf(
                        "camera_position_args" to position,
                        "is_from_edit_search" to isFromEditSearch
                    )
                }
            }
        }
    }

}
