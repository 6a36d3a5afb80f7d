package app.config2

/**
 * Feature switches and values of the app's configuration, read by key from [values] (the
 * application builds it from its default shared preferences, so a run can set any of them).
 */
open class RemoteSettings(protected val values: Map<String, *> = emptyMap<String, Any?>()) {

    protected fun flag(key: String, default: Boolean = false): Boolean =
        when (val v = values[key]) {
            is Boolean -> v
            is String -> v.toBoolean()
            else -> default
        }

    protected fun text(key: String, default: String = ""): String = values[key]?.toString() ?: default

    val isDebugMode: Boolean get() = flag("isDebugMode")
    val isDeepLinkEnabled: Boolean get() = flag("isDeepLinkEnabled", true)
    val isOnboardingEnabled: Boolean get() = flag("isOnboardingEnabled")
    val isPhoneVerificationEnabled: Boolean get() = flag("isPhoneVerificationEnabled")
    val isSharingEnabled: Boolean get() = flag("isSharingEnabled")
    val supportEmail: String get() = text("supportEmail")
    /** The localities offered before any search, as "<id>:<type>" entries separated by commas. */
    val cityCodes: List<String> get() = text("cityCodes").split(",").filter { it.isNotEmpty() }

    fun isMapEnabled(): Boolean = flag("isMapEnabled", true)
}
