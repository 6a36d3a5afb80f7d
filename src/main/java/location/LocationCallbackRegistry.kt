package location

import android.util.SparseArray
import com.google.android.gms.location.LocationCallback

/**
 * Shared by every provider, so a callback registered through one is found by all.
 */
object LocationCallbackRegistry {
    // Provider-specific callbacks, keyed by the hash code of the callback they forward to
    val callbacks = SparseArray<LocationCallback>()
}
