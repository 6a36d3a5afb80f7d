package il

import app.listing.Listing

/**
 * The screens reported to analytics, each mapped to a screen name and path.
 */
sealed class AnalyticsEvents : Listing {
    data class AdDetail(val adId: String?) : AnalyticsEvents()
    data class AdDetailSlug(val intentType: String?, val slug: String?) : AnalyticsEvents()
    data class ProfessionalScreenEvent(
        val type: ProfessionalType,
        val province: String?,
        val city: String?
    ) : AnalyticsEvents() {
        enum class ProfessionalType { AGENCY, CONSTRUCTION, PRO, AUCTION }
    }
    object Feedback : AnalyticsEvents()
    object AdList : AnalyticsEvents()
    object Home : AnalyticsEvents()
    object Login : AnalyticsEvents()
    object Mortgage : AnalyticsEvents()
    object Registration : AnalyticsEvents()
    object SavedAds : AnalyticsEvents()
    object SavedSearches : AnalyticsEvents()
    object RecentSearches : AnalyticsEvents()
    object RecentAds : AnalyticsEvents()
    object SellProperty : AnalyticsEvents()
    object Messages : AnalyticsEvents()
    object Info : AnalyticsEvents()
    object PublishAd : AnalyticsEvents()
    object Menu : AnalyticsEvents()
    object HiddenAds : AnalyticsEvents()
    object InfoScreenA : AnalyticsEvents()
    object InfoScreenB : AnalyticsEvents()
    object InfoScreenC : AnalyticsEvents()
    object Leader : AnalyticsEvents()
    object Profile : AnalyticsEvents()
    object PropertyValuation : AnalyticsEvents()
    object SkippedA : AnalyticsEvents()
    object SkippedB : AnalyticsEvents()
    object PublishedAds : AnalyticsEvents()
    object Terms : AnalyticsEvents()
    object AboutUs : AnalyticsEvents()
    object ValuationList : AnalyticsEvents()
}
