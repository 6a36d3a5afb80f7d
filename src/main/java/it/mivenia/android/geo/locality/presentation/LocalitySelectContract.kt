/*
 * Maps a LocationActivityResultInput to an intent for SelectLocalityActivity's edit-search flow.
 * It maps a returned result code and intent to a LocationActivityResultOutput, or to null when the
 * result is not RESULT_OK.
 */
package it.mivenia.android.geo.locality.presentation

import android.app.Activity
import android.content.Intent
import android.content.Context
import app.locality.search.LocationActivityResultInput
import app.locality.search.LocationActivityResultOutput
import h.a_2
import it.mivenia.android.geo.locality.domain.model.Location

/**
 * Contract for starting [SelectLocalityActivity] to select a locality
 * and to retrieve it as result.
 */
class LocalitySelectContract : a_2<LocationActivityResultInput, LocationActivityResultOutput?>() {

    /**
     * Only the input's location is carried into the intent.
     */
    override fun a(context: Context, input: LocationActivityResultInput): Intent {
        return SelectLocalityActivity.IntentFactory.createEditSearchIntent(context, input.location)
    }

    override fun c(intent: Intent?, resultCode: Int): LocationActivityResultOutput? {
        // Any result code other than RESULT_OK, cancellation included, gives null.
        if (resultCode != Activity.RESULT_OK) {
            return null
        }

        // On RESULT_OK the intent must carry a Location under "location_args". A null intent or an
        // absent extra throws NullPointerException.
        return LocationActivityResultOutput(intent?.getParcelableExtra<Location>("location_args")!!)
    }
}
