package location

import c0.f1_2
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.location.LocationRequest
import location2.LocationRequestConfig

/**
 * This object holds the mapping between the LocationRequest abstraction(mine) and the GMS one(provider-specific)
 */
internal object LocationRequestMapper {
    fun toLocationRequest(config: LocationRequestConfig) = config.intervalMillis.let { interval ->
        Preconditions.checkArgument(interval >= 0, "intervalMillis must be greater than or equal to 0")
        // Only 100, 102 and 104 pass through; any other value, for example 101 or 0, becomes 105.
        val priority = when (config.priority) {
            100 -> 100
            102 -> 102
            104 -> 104
            else -> 105
        }
        f1_2.w(priority)
        // The builder's defaults use the one interval in several slots, with no expiry and no
        // update limit.
        LocationRequest.Builder(priority, interval).build()
    }
}
