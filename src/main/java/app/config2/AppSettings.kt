/*
 * Wraps the configuration map in named, typed reads. Every property and function looks its key up
 * in the inherited values map when it is called, through text() for strings and flag() for
 * switches, so sessionId is the only value this class keeps. A missing key gives the default shown
 * beside it, or an empty string or false where none is shown. Some addresses chain to others:
 * apiBaseUrl, webViewBaseUrl and geoBaseUrl fall back to legacyApiUrl, and the per-key suffixes
 * fall back to appSettingsSuffix.
 */
package app.config2

/**
 * The app's settings: feature flags, keys and service addresses. The base URLs are settings too
 * ("legacyApiUrl", "apiBaseUrl", "basePath"), so a run points the network clients at its backend.
 */
open class AppSettings(values: Map<String, *> = emptyMap<String, Any?>()) : RemoteSettings(values) {

    /**
     * Like every text read here, a stored value that is not a String is turned into one with
     * toString(), and an absent key reads as an empty string.
     */
    val appId: String get() = text("appId")
    val clientId: String get() = text("clientId")
    /** The place-search session sent with each autocomplete lookup: one per run of the app. */
    val sessionId: String by lazy { java.util.UUID.randomUUID().toString() }
    val projectId: String get() = text("projectId")
    val packageName: String get() = text("packageName")
    val domain: String get() = text("domain")
    val pushKey: String get() = text("pushKey")
    val pushHost: String get() = text("pushHost")
    val refreshSeed: String get() = text("refreshSeed")
    val schemaVersion: String get() = text("schemaVersion")
    val errorReportUrl: String get() = text("errorReportUrl")
    val webViewPath: String get() = text("webViewPath")
    val appraisalListPath: String get() = text("appraisalListPath")
    val sitePrefix: String get() = text("sitePrefix")
    val apiSecret: String get() = text("apiSecret")
    val legacyApiUrl: String get() = text("legacyApiUrl")
    /**
     * Reads "apiBaseUrl" only when that key is present and otherwise takes legacyApiUrl. With only
     * legacyApiUrl set, both give the same address; with neither set, both are empty.
     */
    val apiBaseUrl: String get() = text("apiBaseUrl", legacyApiUrl)
    val basePath: String get() = text("basePath")
    val appSettingsSuffix: String get() = text("appSettingsSuffix")
    /**
     * Same fallback as apiBaseUrl: web views and geography calls share the legacy address unless
     * their own key is set.
     */
    val webViewBaseUrl: String get() = text("webViewBaseUrl", legacyApiUrl)
    val geoBaseUrl: String get() = text("geoBaseUrl", legacyApiUrl)
    val aboutPath: String get() = text("aboutPath")
    val agencyServicesPath: String get() = text("agencyServicesPath")
    val appraisalPath: String get() = text("appraisalPath")
    val publishPath: String get() = text("publishPath")
    val publishedListPath: String get() = text("publishedListPath")
    val sellPropertyPath: String get() = text("sellPropertyPath")
    val defaultPagePath: String get() = text("defaultPagePath")
    val altPagePath: String get() = text("altPagePath")
    val legalPagePath: String get() = text("legalPagePath")
    /**
     * A function rather than a property, but the same plain text read of "facebookAppId", empty
     * when absent.
     */
    fun getFacebookAppId(): String = text("facebookAppId")
    /**
     * The one text setting in this block with a non-empty default: an absent key means "prod".
     */
    val environment: String get() = text("environment", "prod")

    /**
     * A switch reads true from a Boolean true or from any String equal to "true", ignoring case.
     * Other strings, other types and absent keys read false.
     */
    val isAdsEnabled: Boolean get() = flag("isAdsEnabled")
    val isActiveSearchEnabled: Boolean get() = flag("isActiveSearchEnabled")
    val isAgencyContactEnabled: Boolean get() = flag("isAgencyContactEnabled")
    val isConsentsEnabled: Boolean get() = flag("isConsentsEnabled")
    val isCrashlyticsEnabled: Boolean get() = flag("isCrashlyticsEnabled")
    val isFirebaseEnabled: Boolean get() = flag("isFirebaseEnabled")
    val isForceUpdateAllowed: Boolean get() = flag("isForceUpdateAllowed")
    val isGeocodingEnabled: Boolean get() = flag("isGeocodingEnabled")
    val isLocationEnabled: Boolean get() = flag("isLocationEnabled")
    val isLanguageStepEnabled: Boolean get() = flag("isLanguageStepEnabled")
    val isLoginEnabled: Boolean get() = flag("isLoginEnabled")
    val isMapPreviewEnabled: Boolean get() = flag("isMapPreviewEnabled")
    val isMessagesEnabled: Boolean get() = flag("isMessagesEnabled")
    val isPropertyValuationEnabled: Boolean get() = flag("isPropertyValuationEnabled")
    val isPublishedAdsEnabled: Boolean get() = flag("isPublishedAdsEnabled")
    val isPushNotificationsEnabled: Boolean get() = flag("isPushNotificationsEnabled")
    val isRemoteSyncEnabled: Boolean get() = flag("isRemoteSyncEnabled")
    val isRtl: Boolean get() = flag("isRtl")
    val isSearchAlertsEnabled: Boolean get() = flag("isSearchAlertsEnabled")
    val isSearchImageEnabled: Boolean get() = flag("isSearchImageEnabled")
    val isSellYourHouseEnabled: Boolean get() = flag("isSellYourHouseEnabled")
    val isShareAppEnabled: Boolean get() = flag("isShareAppEnabled")
    val isSignupEnabled: Boolean get() = flag("isSignupEnabled")
    val isZalreTixEnabled: Boolean get() = flag("isZalreTixEnabled")
    val shareTextOnly: Boolean get() = flag("shareTextOnly")
    val isContactEnabled: Boolean get() = flag("isContactEnabled")
    val isNoteEnabled: Boolean get() = flag("isNoteEnabled")
    val isSellPropertyEnabled: Boolean get() = flag("isSellPropertyEnabled")
    val isFeatureEnabled: Boolean get() = flag("isFeatureEnabled")
    val isAppraisalEnabled: Boolean get() = flag("isAppraisalEnabled")
    val isCallTrackingEnabled: Boolean get() = flag("isCallTrackingEnabled")
    val isFeedbackEnabled: Boolean get() = flag("isFeedbackEnabled")
    /**
     * Falls back to the app's own provider authority when no value is configured.
     */
    val contentProviderAuthority: String get() = text("contentProviderAuthority", "lu.lorbevan.android.provider")
    /**
     * The key is written in snake case, unlike its neighbours; an absent value gives "0".
     */
    val searchVersion: String get() = text("search_version", "0")
    val languageTag: String get() = text("languageTag")

    fun isFeedbackEmailLocked(): Boolean = flag("isFeedbackEmailLocked")

    fun isReviewEnabled(): Boolean = flag("isReviewEnabled")

    fun isFacebookTrackingEnabled(): Boolean = flag("isFacebookTrackingEnabled")

    fun fileProviderAuthority(): String = text("fileProviderAuthority")

    fun isOfflineLocalitiesEnabled(): Boolean = flag("isOfflineLocalitiesEnabled")
    /**
     * Each of these search switches is read on its own; none depends on another here.
     */
    fun isNewFirstSearchEnabled(): Boolean = flag("isNewFirstSearchEnabled")
    fun isNewSecondSearchEnabled(): Boolean = flag("isNewSecondSearchEnabled")
    fun isNewLocalitySearchEnabled(): Boolean = flag("isNewLocalitySearchEnabled")
    /** The search modes offered: metro stations among the places, travel times around a point. */
    val isExperimentalEnabled: Boolean get() = flag("isExperimentalEnabled")
    val isWebViewEnabled: Boolean get() = flag("isWebViewEnabled")

    fun isTaglineAlignedToLogo(): Boolean = flag("isTaglineAlignedToLogo")

    fun isRemoteEnabled(): Boolean = flag("isRemoteEnabled")

    fun appName(): String = text("appName")

    /** Latitude then longitude of the map's default center, kept as "lat,lng". */
    fun defaultMapCenter(): DoubleArray =
        text("defaultMapCenter", "0,0").split(',').map { it.trim().toDouble() }.toDoubleArray()

    /**
     * True once the map holds at least one entry, whatever its keys; an empty map, as the default
     * constructor gives, reads as not ready.
     */
    fun isReady(): Boolean = values.isNotEmpty()

    /**
     * The same switch as isDebugMode in RemoteSettings, offered as a function.
     */
    fun isDebug(): Boolean = isDebugMode

    fun getDefaultZoom(): Double = text("defaultZoom", "12").toDouble()

    /** Path prefix of the zone polygons' address, ending with its separator. */
    fun getPolygonsUrl(): String = text("polygonsUrl")

    /** Path prefix of the metro lines' polyline address, ending with its separator. */
    fun getBaseUrl(): String = text("metroPolylinesUrl")

    fun shouldCheckZoom(): Boolean = flag("shouldCheckZoom")

    /**
     * Returns the same value as the appSettingsSuffix property.
     */
    fun getSuffix(): String = appSettingsSuffix

    /**
     * For key "search" this reads "suffix_search"; when that entry is absent it returns
     * appSettingsSuffix, which may itself be empty.
     */
    fun getSuffixFor(key: String): String = text("suffix_$key", appSettingsSuffix)

    fun isHomeBannerEnabled(): Boolean = flag("isHomeBannerEnabled")

    fun isShowcaseEnabled(): Boolean = flag("isShowcaseEnabled")

    fun isCompactSavedSearches(): Boolean = flag("isCompactSavedSearches")

    fun getSiteName(): String = text("siteName")

    fun showPriceRange(): Boolean = flag("showPriceRange")

    fun shouldReloadList(): Boolean = flag("shouldReloadList")

    fun isGalaxyAi(): Boolean = flag("isGalaxyAi")

    /**
     * Worded as a disabling switch, so an absent key reads false and leaves the disable unset.
     */
    fun isDrawSearchDisabled(): Boolean = flag("isDrawSearchDisabled")

    fun isRenlefenEnabled(): Boolean = flag("isRenlefenEnabled")

    fun isGeoHashProximityEnabled(): Boolean = flag("isGeoHashProximityEnabled")

    fun isPolygonEnabled(): Boolean = flag("isPolygonEnabled")

    fun isRegion(): Boolean = flag("isRegion")

    fun isSaveSearchEnabled(): Boolean = flag("isSaveSearchEnabled")
    fun isLocalitySearchEnabled(): Boolean = flag("isLocalitySearchEnabled")

    /**
     * Empty when "imageCdnUrl" is not configured; no fallback address is given here.
     */
    fun getImageCdnUrl(): String = text("imageCdnUrl")

    fun getSuffixPath(): String = text("suffixPath")

    fun getCollectorUrl(): String = text("collectorUrl")

    /**
     * These switches, like the ones above, are off unless the map sets them.
     */
    val isPolygonsCacheEnabled: Boolean get() = flag("isPolygonsCacheEnabled")
    val isNewAlertsEnabled: Boolean get() = flag("isNewAlertsEnabled")
    val isSyncEnabled: Boolean get() = flag("isSyncEnabled")
    val isNewsEnabled: Boolean get() = flag("isNewsEnabled")
    val isControlCenterEnabled: Boolean get() = flag("isControlCenterEnabled")
    val isPayoffEnabled: Boolean get() = flag("isPayoffEnabled")
    val areAgencyServicesVisible: Boolean get() = flag("areAgencyServicesVisible")

    fun getSupportUrl(): String = text("supportUrl")

    fun getPayoffPath(): String = text("payoffPath")

    fun getUserInfoPath(): String = text("userInfoPath")

    /**
     * The ad summary's entries in the site's order ("detailInfoOrder": type names, comma-separated);
     * types it doesn't name follow in their own order.
     */
    fun prepareDetailInfo(data: List<it.mivenia.android.ad.detail.summary.presentation.DetailInfo>) =
        text("detailInfoOrder", "").split(',').map { it.trim() }.let { order ->
            data.sortedBy { order.indexOf(it.type.name).let { i -> if (i < 0) order.size else i } }
        }
}
