/*
 * Bundles location request configs with an alwaysShow flag. The given ArrayList is exposed through
 * the read-only List type.
 */
package location2

class LocationSettingsRequest(
    requests: ArrayList<LocationRequestConfig>,
    val alwaysShow: Boolean
) {
    val requests: List<LocationRequestConfig> = requests

    class Builder {
        val requests = ArrayList<LocationRequestConfig>()

    }
}
