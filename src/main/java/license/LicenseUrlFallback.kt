package license

/**
 * License URL to use for the dependency identified by [dependencyKey].
 */
data class LicenseUrlFallback(
    val dependencyKey: String = "com.github.PhilJay:MPAndroidChart:v3.1.0",
    val licenseUrlValue: String = "https://raw.githubusercontent.com/PhilJay/MPAndroidChart/master/LICENSE",
)
