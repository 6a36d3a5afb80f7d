/*
 * Passes an IOException on to j40.j_2.f as it is and replaces any other failure with a generic
 * RuntimeException.
 */
package ad.repository

import java.io.IOException

object MultiAdsFailureMapper : (Throwable) -> j40.j_2<Nothing> {
    override fun invoke(reason: Throwable): j40.j_2<Nothing> =
        when (reason) {
            is IOException -> j40.j_2.f(reason)
            else -> j40.j_2.f(RuntimeException("Response failure for multiAds request"))
        }
}
