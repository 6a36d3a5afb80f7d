/*
 * Forwards analytics calls to each tracker in `trackers` and, for some event types, also writes to
 * the Log2 logger first. `track` maps screen events to a display name for each ambassador's
 * `logView`, logs deeplinks and listing texts as Log events, and reports listing loads as
 * navigation. It then hands the same event to every tracker, whether or not a logging branch
 * matched. `trackers` is lateinit, so it must be assigned before any method here is called, or the
 * access throws UninitializedPropertyAccessException.
 */
package app.analytics2

import adtracking.events.ListingLoadStartedEvent

import app.config2.RemoteSettings

import il.AnalyticsEvents
import il.DeeplinkResolvedEvent

import it.mivenia.android.model.entity.Agent
import it.mivenia.android.model.entity.User

import app.listing.Listing

import logging.Log2 as Log

object AnalyticsManager : AnalyticsSink {

    /**
     * Returns the singleton itself, so callers can reach it through a property as well as through
     * the object name.
     */
    val instance: AnalyticsManager get() = this

    @JvmField
    var sdk: RemoteSettings? = null
    /**
     * Trackers are called in list order for every forwarded call.
     */
    lateinit var trackers: List<AnalyticsTracker>

    fun dispatchUserAgent(user: User, agent: Agent) {
        // The agent is always non-null here, although `AnalyticsTracker.setUserAgent` also accepts
        // null.
        trackers.forEach { it.setUserAgent(user, agent) }
    }

    override fun flush() {
        trackers.forEach {
            it.flush()
        }
    }

    override fun setSuperProperties(superProperties: Map<String, Any>) {
        // A `Map<String, Any>` is accepted where trackers take `Map<String, Any?>`, because
        // Kotlin's read-only Map is covariant in its value type.
        trackers.forEach {
            it.setSuperProperties(superProperties)
        }
    }

    override fun track(event: Listing) {
        Log.debug("AnalyticsManager", "tracking event: $event")

        // This `when` has no else branch, so any other Listing type skips logging but still
        // reaches the trackers below.
        when(event){
            is AnalyticsEvents -> {
                // Several cases share one name: DetailListing and DetailProject both give
                // "Detail", and both language pickers give "Language Picker".
                val screen = when(event) {
                    AnalyticsEvents.AboutUs -> "Chi siamo"
                    AnalyticsEvents.AgencyServices -> "Agencies services"
                    AnalyticsEvents.AppraisalList -> "Appraisal list"
                    AnalyticsEvents.Appraisal -> "Appraisal"
                    is AnalyticsEvents.DetailListing -> "Detail"
                    is AnalyticsEvents.DetailProject -> "Detail"
                    AnalyticsEvents.BlacklistedAds -> "Blacklisted Ads"
                    AnalyticsEvents.Home -> "Home"
                    AnalyticsEvents.Login -> "Login"
                    AnalyticsEvents.Menu -> "Menu"
                    AnalyticsEvents.Messaging -> "Messaging"
                    AnalyticsEvents.Mortgage -> "Mortgage"
                    AnalyticsEvents.Payoff -> "Payoff"
                    AnalyticsEvents.UserProfile -> "User Profile"
                    AnalyticsEvents.Publish -> "Publish"
                    AnalyticsEvents.PublishedAds -> "Published Ads"
                    AnalyticsEvents.RecentAds -> "Recent Ads"
                    AnalyticsEvents.RecentSearches -> "Recent Searches"
                    AnalyticsEvents.Register -> "Register"
                    AnalyticsEvents.SavedAds -> "Saved Ads"
                    AnalyticsEvents.SavedSearches -> "Saved Searches"
                    AnalyticsEvents.SearchResults -> "Search Results"
                    AnalyticsEvents.CountryPicker -> "Country Picker"
                    AnalyticsEvents.CurrencyPicker -> "Currency Picker"
                    AnalyticsEvents.LanguagePicker, AnalyticsEvents.LanguagePickerAlt -> "Language Picker"
                    AnalyticsEvents.Sell -> "Sell"
                    AnalyticsEvents.SendFeedback -> "Send Feedback"
                    AnalyticsEvents.PrivacyPolicy -> "Lettura privacy"
                    AnalyticsEvents.ThemeModePicker -> "Theme Mode Picker"
                    is AnalyticsEvents.ProfessionalScreenEvent -> "Agency Detail"
                    // The other screens and actions set no screen.
                    else -> null
                }

                // A single try covers all ambassadors, so one that throws stops the later ones for
                // this event; the error is logged and `track` still goes on to the trackers.
                if (screen != null) try {
                    Log.ambassadors.forEach { it.logView(screen) }
                } catch (e: Exception) {
                    Log.logThrowable("Logger", e)
                }
            }
            is DeeplinkResolvedEvent -> {
                // The event type is used as the event name and the resolved URL as its value.
                Log.event(event.type, event.url)
            }
            is ListingLoadStartedEvent -> {
                val listingId = event.listingId
                // Without a listing id no navigation is logged, though the event is still
                // forwarded to the trackers.
                if (listingId != null) {
                    val listingRtyCode = event.listingRty
                    try {
                        Log.ambassadors.forEach { it.logNavigation(listingId, listingRtyCode) }
                    } catch (e: Exception) {
                        Log.logThrowable("Logger", e)
                    }
                }

            }
            is Listing.ListingTexts -> {
                // For summary "A", subtitle "B" and title "C" the message is "A - B - C"; with a
                // null or empty title it is "A - B".
                val message = buildString {
                    append("${event.summary} - ${event.subtitle}")
                    if (!event.title.isNullOrEmpty()) append(" - ${event.title}")
                }

                Log.event("", message)
            }
        }

        // Runs for every event after the logging branches, including types that matched none of
        // them.
        this.trackers.forEach {
            it.track(event)
        }
    }

    override fun identify(user: UserInfo) {
        this.trackers.forEach {
            it.identify(user)
        }
    }
}
