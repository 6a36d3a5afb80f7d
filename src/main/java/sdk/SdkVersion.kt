/*
 * SdkVersion reports whether the device runs Tiramisu or later, counting preview builds on API 32.
 * On API 30 and above, it also queries several SDK extension versions once, through a helper that
 * holds every SdkExtensions call.
 */
package sdk

import android.os.Build
import android.os.ext.SdkExtensions
import androidx.annotation.DoNotInline
import androidx.annotation.RequiresApi
import java.util.Locale

internal object SdkVersion {
    val isAtLeastTiramisu: Boolean
        get() = when {
            Build.VERSION.SDK_INT >= 33 -> true
            // On API 32, a build counts only if it is not a release build and its upper-cased
            // codename sorts at or after TIRAMISU. For example, the codename Tiramisu qualifies,
            // while REL never does.
            Build.VERSION.SDK_INT >= 32 ->
                Build.VERSION.CODENAME != "REL" &&
                        Build.VERSION.CODENAME.uppercase(
                            Locale.ROOT
                        ) >= "Tiramisu".uppercase(
                            Locale.ROOT
                        )

            else -> false
        }

    init {
        // Extension versions are queried once when the object loads; the results are not kept.
        if (Build.VERSION.SDK_INT >= 30) {
            // The SDK_INT >= 30 guard on each call matches the helper's RequiresApi(R) level.
            SdkExtensionsHelper.extensionVersion(Build.VERSION_CODES.R)
        }
        if (Build.VERSION.SDK_INT >= 30) {
            SdkExtensionsHelper.extensionVersion(Build.VERSION_CODES.S)
        }
        if (Build.VERSION.SDK_INT >= 30) {
            SdkExtensionsHelper.extensionVersion(Build.VERSION_CODES.TIRAMISU)
        }
        if (Build.VERSION.SDK_INT >= 30) {
            SdkExtensionsHelper.extensionVersion(1000000)
        }
    }

    @RequiresApi(Build.VERSION_CODES.R)
    private object SdkExtensionsHelper {
        /**
         * DoNotInline keeps the SdkExtensions reference inside this R-only object instead of
         * letting it be inlined into callers that may run below API 30.
         */
        @DoNotInline
        fun extensionVersion(extension: Int): Int {
            return SdkExtensions.getExtensionVersion(extension)
        }
    }
}
