package app.ads.analytics

/** Tracks the localize-ads action of the profile screen. */
interface LocalizeAdsAnalytics {
    fun trackLocalizeAds()
}
