/*
 * A closed set of screen and action cases that implement Listing. Cases with parameters are data
 * classes and compare by their fields. The rest are singleton objects and compare by identity. An
 * exhaustive when over AnalyticsEvents must name every case, so adding a case means updating each
 * such when.
 */
package il

import app.listing.Listing

/**
 * The screens reported to analytics, each mapped to a screen name and path.
 */
sealed class AnalyticsEvents : Listing {
    /**
     * A null adId is allowed, and two AdDetail values with the same adId are equal.
     */
    data class AdDetail(val adId: String?) : AnalyticsEvents()
    /**
     * Either field may be null, and equality and hashCode use both.
     */
    data class AdDetailSlug(val intentType: String?, val slug: String?) : AnalyticsEvents()
    /**
     * Only type is required. Province and city may each be null, as in AGENCY with no city.
     */
    data class ProfessionalScreenEvent(
        val type: ProfessionalType,
        val province: String?,
        val city: String?
    ) : AnalyticsEvents() {
        /**
         * Declaration order sets ordinal and values(), from AGENCY at 0 to AUCTION at 3, so
         * reordering changes both.
         */
        enum class ProfessionalType { AGENCY, CONSTRUCTION, PRO, AUCTION }
    }
    object Feedback : AnalyticsEvents()
    object AdList : AnalyticsEvents()
    object Home : AnalyticsEvents()
    /**
     * A separate singleton from LoginScreen.VIEW, and the two never compare equal.
     */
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
    // The cases AnalyticsManager names, and the ones other screens and actions track.
    object AgencyServices : AnalyticsEvents()
    object AppraisalList : AnalyticsEvents()
    object Appraisal : AnalyticsEvents()
    object DetailListing : AnalyticsEvents()
    object DetailProject : AnalyticsEvents()
    object BlacklistedAds : AnalyticsEvents()
    object Messaging : AnalyticsEvents()
    object Payoff : AnalyticsEvents()
    object UserProfile : AnalyticsEvents()
    object Publish : AnalyticsEvents()
    object Register : AnalyticsEvents()
    object SearchResults : AnalyticsEvents()
    object CountryPicker : AnalyticsEvents()
    object CurrencyPicker : AnalyticsEvents()
    object LanguagePicker : AnalyticsEvents()
    object LanguagePickerAlt : AnalyticsEvents()
    /**
     * Distinct from SellProperty and SellPropertyScreen, since each name is its own case.
     */
    object Sell : AnalyticsEvents()
    object SendFeedback : AnalyticsEvents()
    object PrivacyPolicy : AnalyticsEvents()
    object ThemeModePicker : AnalyticsEvents()
    object ResumeEvent : AnalyticsEvents()
    object SellPropertyScreen : AnalyticsEvents()
    object AdsListViewed : AnalyticsEvents()
    /**
     * A nested sealed level. An is LoginScreen check matches VIEW, its only case, and a when over
     * AnalyticsEvents can cover it with one LoginScreen branch.
     */
    sealed class LoginScreen : AnalyticsEvents() {
        object VIEW : LoginScreen()
    }
    object TermsPrivacyView : AnalyticsEvents()
    object MortgageView : AnalyticsEvents()
    object MessagingThreadDetail : AnalyticsEvents()
    object MessagingThreads : AnalyticsEvents()
    object ChangeMeasureUnit : AnalyticsEvents()
    object ChangeCurrency : AnalyticsEvents()
    object ChangeCountry : AnalyticsEvents()
    object ChangeDarkMode : AnalyticsEvents()
    object ChangeLanguage : AnalyticsEvents()
    object EvaluatePropertyScreen : AnalyticsEvents()
    object PropertyEvaluationListScreen : AnalyticsEvents()
    object PublishAdOpened : AnalyticsEvents()
    object PublishedListOpened : AnalyticsEvents()
    /**
     * ProfileScreen, Profile and UserProfile are three separate cases.
     */
    object ProfileScreen : AnalyticsEvents()
}
