package it.mivenia.android.domain

import android.app.Activity
import app.deeplink.SectionValidator
import app.inappreview.ReviewFlowLauncher
import app.push.api.PushManagerFactory
import app.review.ReviewFlowRequester
import auth.google.GoogleSignInController
import consent2.TermsPrivacyView
import theme.ThemeProvider

/**
 * The app's services that screens reach through [AppProvider.appComponent], each taken from the
 * mobile services module or the application.
 */
object AppComponent {

    /** Builds the push manager of the mobile services module. */
    fun pushManagerFactory(): PushManagerFactory = AppProvider.mobileServices().pushServices().factory()

    fun googleSignInController(): GoogleSignInController = AppProvider.googleSignInController()

    val accountManager: GoogleSignInController
        get() = googleSignInController()

    /** The remote flags. */
    val featureFlags: app.flags.chain.FlagProviderChain
        get() = AppProvider.remoteFlags

    fun termsPrivacyView(): TermsPrivacyView? = AppProvider.provider.getTermsPrivacyView()

    /** The app's theme, made ready before themed content is composed. */
    fun loadTheme(): ThemeProvider = ThemeProvider
    /** The section router: only the empty route exists, and taking it does nothing. */
    fun router(): SectionValidator = SectionValidator()

    /** Compiles the statements that write a synced city into the cities database. */
    fun cityDataStore(): app.city.data.CityStatements = app.city.data.CityStatements

    /** The app's geocoder: addresses of points and points of addresses. */
    fun geocoder(): address.search.AddressGeocoder = AppProvider.provider.getAddressGeocoder()

    /** Reads an ad's rooms value as the ad rows store it. */
    fun roomsSelector(): ad.datasource.AdRoomDataSource.PropertySelector = ad.datasource.AdRoomDataSource.PropertySelector()

    /** Builds the in-app review flow for an activity. */
    fun builder(): ReviewFlowBuilder = ReviewFlowBuilder()

    class ReviewFlowBuilder {
        private var activity: Activity? = null

        fun activity(activity: Activity): ReviewFlowBuilder = apply { this.activity = activity }

        fun build(): ReviewFlowRequester =
            ReviewFlowLauncher(AppProvider.mobileServices().purchases.createReviewManager(requireNotNull(activity)))
    }
}
