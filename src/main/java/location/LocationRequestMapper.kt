package location

import android.os.WorkSource
import c0.f1_2
import cb.p_2
import com.google.android.gms.location.LocationRequest
import location2.LocationRequestConfig

/**
 * This object holds the mapping between the LocationRequest abstraction(mine) and the GMS one(provider-specific)
 */
internal object LocationRequestMapper {
    fun toLocationRequest(config: LocationRequestConfig) = config.intervalMillis.let { interval ->
        p_2.a("intervalMillis must be greater than or equal to 0", interval >= 0)
        // Only 100, 102 and 104 pass through; any other value, for example 101 or 0, becomes 105.
        val priority = when (config.priority) {
            100 -> 100
            102 -> 102
            104 -> 104
            else -> 105
        }
        f1_2.w(priority)
        // The one interval fills several slots; Math.max(0L, interval) equals interval, since
        // negatives were checked above.
        LocationRequest(
            priority,
            interval,
            interval,
            Math.max(0L, interval),
            Long.MAX_VALUE,
            Long.MAX_VALUE,
            Int.MAX_VALUE,
            0.0f,
            true,
            interval,
            0,
            0,
            false,
            WorkSource(null),
            null
        )
    }
}
