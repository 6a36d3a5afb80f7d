package search.address

import logging.Log2
import android.location.Address as PlatformAddress

/**
 * Logs the error and falls back to an empty address list.
 */
internal val errorLogger: (Throwable) -> List<PlatformAddress> = { error ->
    Log2.logException("AddressManager", error)
    emptyList()
}
