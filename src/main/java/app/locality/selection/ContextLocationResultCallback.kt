/*
 * Turns a finished locality choice into navigation on the hosting screen: either it starts the
 * filters screen, or it sets the location as the activity result and closes the screen. Every
 * method works only through the held Context. openFilters needs any Activity. The return methods
 * act only when the context is SelectLocalityActivity or MapShortcutsActivity, so any other
 * context makes the call do nothing. Results travel under "location_args", plus
 * "camera_position_args" for the camera variant.
 */
package app.locality.selection

import android.app.Activity
import android.content.Context
import android.content.Intent
import it.mivenia.android.filters.presentation.FiltersActivity
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.geo.locality.presentation.SelectLocalityActivity
import it.mivenia.android.mapdraw.presentation.area.MapShortcutsActivity
import map.LatLngZoom

/**
 * Default result callback implementation. Opens the filters or sets the final [Location] as the activity result.
 */
class ContextLocationResultCallback(
    private val context: Context
) : LocationResultCallback {

    /**
     * A non-Activity context skips the launch silently, and the current screen stays open, unlike
     * in the return methods.
     */
    override fun openFilters(location: Location, allowEmpty: Boolean) {
        (context as? Activity)?.let {
            it.startActivity(
                FiltersActivity.IntentFactory.createIntent(
                    it,
                    location,
                    allowEmpty
                )
            )
        }
    }

    override fun returnLocation(location: Location) {
        // Both branches are identical apart from the smart-cast type; a third host type would need
        // its own branch.
        if (context is SelectLocalityActivity) {
            context.setResult(
                Activity.RESULT_OK,
                Intent()
                    .putExtra("location_args", location)
            )
            // setResult must come before finish so the caller receives RESULT_OK with the extra.
            context.finish()
        } else if (context is MapShortcutsActivity) {
            context.setResult(
                Activity.RESULT_OK,
                Intent()
                    .putExtra("location_args", location)
            )
            context.finish()
        }
    }

    /**
     * A null cameraPosition is still put under its key, so the reader gets null rather than a
     * missing extra.
     */
    override fun returnLocationWithCamera(location: Location, cameraPosition: LatLngZoom?) {
        if (context is SelectLocalityActivity) {
            context.setResult(
                Activity.RESULT_OK,
                Intent()
                    .putExtra("location_args", location)
                    .putExtra("camera_position_args", cameraPosition)
            )
            context.finish()
        } else if (context is MapShortcutsActivity) {
            context.setResult(
                Activity.RESULT_OK,
                Intent()
                    .putExtra("location_args", location)
                    .putExtra("camera_position_args", cameraPosition)
            )
            context.finish()
        }
    }

}
