/*
 * Checks device location settings against a request, returning the result wrapped in a v_2.
 */
package location2

import j40.v_2
import locationservices.LocationSettingsResult

interface LocationSettingsChecker {
    fun checkSettings(request: LocationSettingsRequest): v_2<LocationSettingsResult>
}
