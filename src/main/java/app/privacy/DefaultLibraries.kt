/*
 * Exposes one libraries list, built once, from a single LicenseUrlFallback.
 */
package app.privacy

import com.google.gson.internal.c_2
import license.LicenseUrlFallback

object DefaultLibraries {

    val libraries: List<LicenseUrlFallback> = c_2.H(LicenseUrlFallback())

}
