/*
 * Maps app analytics events onto named backend events with string-keyed parameter maps, and sends
 * them to a backend that each subclass supplies through getTracker. The public track method picks
 * a builder by the event's runtime type. Each builder turns enums and flags into fixed labels,
 * converts zero-based list positions to one-based numbers, and often merges a search's own
 * analytics parameters with event-specific ones before calling trackEvent. Message, phone and some
 * visit requests then emit a second "Listing Contact Request" event carrying a fixed revenue
 * figure, while setUserAgent sends profile properties and the companion's date formatters are
 * shared by every instance.
 */
package app.analytics

import android.content.Context
import android.content.pm.PackageManager
import android.support.v4.media.session.a_2
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.f_2
import app.agency.events.AgencyBoxSectionSelectedEvent
import app.agency.events.AgencyContactRequestEvent
import app.agency.events.AgencyLocationButtonPressedEvent
import app.agency.events.AgencyPageRequestEvent
import app.agency.events.AgencyWebSiteClickedEvent
import app.analytics2.EntryPoint
import app.analytics2.LeadInfo
import app.analytics2.MapShortcutEntryPoint
import app.analytics2.Tracker
import app.analytics2.TrackerBackend
import app.analytics2.UserInfo
import app.auth.event.RecoverPasswordCompletedEvent
import app.auth.event.RecoverPasswordFailedEvent
import app.auth.event.RecoverPasswordRequestEvent
import app.auth.event.SignInCompletedEvent
import app.auth.event.SignInFailedEvent
import app.auth.event.SignInStartedEvent
import app.auth.event.SignUpCompletedEvent
import app.auth.event.SignUpFailedEvent
import app.auth.event.SignUpStartedEvent
import analytics2.ScreenModeEvent
import analytics2.TopicTrackingEvent
import app.home.analytics.BannerSelectedEvent
import app.home.analytics.HomeNewSearchStartedEvent
import app.listing.BaseListing
import app.listing.Listing
import app.listing.EntryPointType as TouchPoint
import app.search2.AlertFrequency
import app.search2.ListButtonEvent
import app.search2.ListingsBackClickedEvent
import app.search2.ListingsMapClickedEvent
import app.search2.MapListingsShownEvent
import app.search2.SavedSearchesClickedEvent
import app.search2.SearchFilterAppliedEvent
import app.search2.SearchFilterResetEvent
import app.search2.SearchInAreaEvent
import app.search2.SearchInfoClickedEvent
import app.search2.SearchInfoSelectedEvent
import app.search2.SearchLaunchedEvent
import app.search2.SearchListingsState
import app.search2.SearchSavedEvent
import app.search2.SearchSavedListEvent
import app.utils.MapBuilder
import adtracking.events.AdFormEvent
import adtracking.events.AdvertiserListingEvent
import adtracking.events.CarouselListingChangedEvent
import adtracking.events.ChipFilterSelectedEvent
import adtracking.events.ContactListingEvent
import adtracking.events.DetailBookingClickedEvent
import adtracking.events.FeedbackIssueSentEvent
import adtracking.events.AdInfoProvider as FotoplanAdInfoHolder
import adtracking.events.LightMapListingViewedEvent
import adtracking.events.ListingAgencyOpenedEvent
import adtracking.events.ListingFlagEvent
import adtracking.events.ListingStateEvent
import adtracking.events.ListingViewedEvent
import adtracking.events.ListingViewedEvent2
import adtracking.events.ListingViewedNewConstructionEvent
import adtracking.events.MapPinSelectedEvent
import adtracking.events.MapShortcutPressedEvent
import adtracking.events.MortgageAccessEvent
import adtracking.events.OpeningMode
import adtracking.events.PlanAdInfoHolder
import adtracking.events.SaveListingEvent
import adtracking.events.VideoAdInfoHolder
import adtracking.events.VirtualTourAdInfoHolder
import zalroRia.LeadCompletedEvent
import zalroRia.MessageModalSubmitEvent
import zalroRia.PhoneContactRequestedEvent
import zalroRia.VisitRequestCompletedEvent
import zalroRia.VisitRequestDataConfirmedEvent
import zalroRia.ListingEvent
import zalroRia.VisitRequestModalSubmitEvent
import it.mivenia.android.model.entity.Agent
import it.mivenia.android.model.entity.User
import app.core2.toAnalyticsParams
import java.math.BigDecimal
import java.text.SimpleDateFormat

/**
 * Concrete subclasses provide only getTracker. The two delegated interfaces are served by delegate
 * objects created once per instance. The context is read only by the location permission check in
 * setUserAgent.
 */
abstract class AnalyticsTracker(
    private val context: Context
) : Tracker,
    ScreenNameResolver by ScreenNameProvider(),
    ContractTypeLabelSource by ContractTypeLabels() {

    init {
        // The created instance is not stored.
        ScreenLabels()
    }

    /**
     * Called afresh by every forwarded call and every tracked event. Nothing in this class caches
     * the returned backend, so whatever getTracker returns at call time receives the data.
     */
    abstract fun getTracker(): TrackerBackend

    /**
     * These overrides are final and pass their arguments straight through. A subclass can
     * therefore change where data goes only through what getTracker returns, not how these calls
     * are handled.
     */
    final override fun setSuperProperties(map: Map<String, Any?>) {
        getTracker().setSuperProperties(map)
    }

    final override fun removeProperties(list: List<String>) {
        getTracker().removeProperties(list)
    }

    final override fun identify(userInfo: UserInfo) {

    }

    /**
     * This class holds no queued events of its own, so flush and clear act only on the backend
     * returned by getTracker.
     */
    final override fun flush() {
        getTracker().flush()
    }

    final override fun clear() {
        getTracker().clear()
    }

    /**
     * Sends profile properties for a signed-in user as a trackScreen call whose screen name is the
     * user's uuid. For an unauthenticated user, or one with a null uuid, nothing is sent at all.
     */
    final override fun setUserAgent(
        user: User,
        agent: Agent?
    ) {
        // Copying uuid into a local val lets the null check below smart-cast it, so userId is
        // non-null inside the branch and can be passed as screenName.
        val userId = user.uuid
        if (user.isAuthenticated() && userId != null) {
            // "Enabled Location" is computed at call time from the fine-location permission, so it
            // reflects the grant when setUserAgent runs. "Mobile App Download" and "Enabled Push"
            // are always sent as true, and "Type of User" follows hasAgentId.
            val commonUserProps = mapOf(
                "Mobile App Download" to true,
                "Enabled Push" to true,
                "Enabled Location" to (ContextCompat.checkSelfPermission(
                    context,
                    android.Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED),
                "Type of User" to if (user.hasAgentId) {
                    "agent"
                } else {
                    "user"
                }
            )
            // Agency keys are added only for users with an agent id. With a null agent or a null
            // agency, their values are null rather than omitted.
            val agentProps = if (user.hasAgentId) {
                mapOf(
                    "Agency Name" to agent?.agency?.name,
                    "Agency ID" to agent?.agencyId
                )
            } else {
                // An empty map keeps the later plus uniform, so a plain user gets exactly the four
                // common keys.
                emptyMap()
            }

            // The two maps share no keys, so the plus loses nothing. Wrapping the result in a
            // LinkedHashMap keeps the common keys before the agency keys in iteration order.
            getTracker().trackScreen(
                screenName = userId,
                params = LinkedHashMap(commonUserProps + agentProps)
            )
        }
    }

    /**
     * Routes each event to one builder by runtime type. Branches are tested top to bottom and the
     * first matching is check wins, so an object that matches several types goes only to the
     * earliest. BaseListing sits late, so it catches only events that no earlier branch took. The
     * when is a statement with no else, so an event matching no branch is dropped silently with
     * nothing sent.
     */
    override fun track(event: Listing) {
        when (event) {
            is HomeNewSearchStartedEvent -> trackHomeSearchOpened(event)
            is SearchLaunchedEvent -> trackSearchLaunched(event)
            is SearchInfoClickedEvent -> trackSearchInfoClicked(event)
            is SearchInAreaEvent -> trackSearchInArea(event)
            is SearchInfoSelectedEvent -> trackSearchFilter(event)
            is SearchListingsState -> trackListingsShown(event)
            is MapListingsShownEvent -> trackMapListingsShownEvent(event)
            is SavedSearchesClickedEvent -> trackWatchSavedSearches(event)
            is SearchSavedEvent -> trackSearch(event)
            is SearchSavedListEvent -> trackSearchUpdated(event)
            is SearchFilterAppliedEvent -> trackActiveSearchDisabled(event)
            is SearchFilterResetEvent -> trackActiveSearchEnabled(event)
            is ListingViewedEvent -> trackLightListingViewed(event)
            is LightMapListingViewedEvent -> trackLightListingViewed(event)
            is ListingViewedEvent2 -> trackListingViewed(event)
            is ListingViewedNewConstructionEvent -> trackListingViewedNewConstruction(event)
            is ContactListingEvent -> trackListingSaved(event)
            is SaveListingEvent -> trackListingRemoved(event)
            is VideoAdInfoHolder -> trackVideoOpened(event)
            is FotoplanAdInfoHolder -> trackFotoplanOpened(event)
            is PlanAdInfoHolder -> trackPlanOpened(event)
            is VirtualTourAdInfoHolder -> trackVirtualTourOpened(event)
            is AdvertiserListingEvent -> trackListingHidden(event)
            is ListingFlagEvent -> trackWatchSavedListings(event)
            is ListingStateEvent -> trackReportLiberoOccupato(event)
            is FeedbackIssueSentEvent -> trackSendFeedbackOccupatoLibero(event)
            is AgencyPageRequestEvent -> trackAgencyViewed(event)
            is ListingAgencyOpenedEvent -> trackListingAgencyOpened(event)
            is AdFormEvent -> trackFormEup(event)
            is LeadCompletedEvent -> trackMessageContactRequest(event)
            is PhoneContactRequestedEvent -> trackPhoneContactRequest(event)
            is MessageModalSubmitEvent -> trackMessagingModalSubmit(event)
            is MapShortcutPressedEvent -> trackMapShortcutPressed(event)
            is MapPinSelectedEvent -> trackMapPinSelected(event)
            is CarouselListingChangedEvent -> trackCarouselChanged(event)
            is ListButtonEvent -> trackListButtonPressed(event)
            is ListingsMapClickedEvent -> trackMapButtonPressed(event)
            is ListingsBackClickedEvent -> trackBackPressed(event)
            is ChipFilterSelectedEvent -> trackChipFilterSelectedEvent(event)
            is SignInStartedEvent -> trackLogInStart(event)
            is SignInCompletedEvent -> trackLogInComplete(event)
            is SignInFailedEvent -> trackLogInFailed(event)
            is SignUpStartedEvent -> trackSignUpStart(event)
            is SignUpCompletedEvent -> trackSignUpComplete(event)
            is SignUpFailedEvent -> trackSignUpFailed(event)
            is RecoverPasswordRequestEvent -> trackRecoverPasswordRequest(event)
            is RecoverPasswordCompletedEvent -> trackRecoverPasswordComplete(event)
            is RecoverPasswordFailedEvent -> trackRecoverPasswordFailed(event)
            is VisitRequestModalSubmitEvent -> trackVisitRequestModal(event)
            is VisitRequestDataConfirmedEvent -> trackVisitRequestStep1(event)
            is VisitRequestCompletedEvent -> trackVisitRequestStep2(event)
            is BaseListing -> trackAgencyAppSection(event)
            is ScreenModeEvent -> trackScreenModePressed(event)
            is TopicTrackingEvent -> trackGenericFeedback(event)
            is BannerSelectedEvent -> trackBannerSelected(event)
            is MortgageAccessEvent -> trackMortgageAccess(event)
            is AgencyWebSiteClickedEvent -> trackAgencyWebsiteClicked(event)
            is AgencyContactRequestEvent -> trackAgencyContact(event)
            is AgencyLocationButtonPressedEvent -> trackAgencyLocationPressed(event)
            is AgencyBoxSectionSelectedEvent -> trackAgencyBoxSection(event)
            is DetailBookingClickedEvent -> trackBookingPressed(event)
        }
    }

    /**
     * The entry point is the fixed Home screen name from getScreenName, not a value carried on the
     * event.
     */
    private fun trackHomeSearchOpened(event: HomeNewSearchStartedEvent) {
        val eventName = "Search From Home"
        getTracker().trackEvent(
            eventName,
            params = MapBuilder.build(
                "Is User Logged" to event.isUserLogged,
                "Entry Point" to getScreenName(EntryPoint.Home)
            )
        )
    }

    /**
     * Search parameters sit on the left of the plus and the event-specific map on the right. If
     * toAnalyticsParams also produced an "Entry Point" key, the event's own resolved screen name
     * would replace it.
     */
    private fun trackSearchLaunched(event: SearchLaunchedEvent) {
        val eventName = "Search Launched"

        val searchInfoParams = event.searchInfo.toAnalyticsParams()

        getTracker().trackEvent(
            eventName,
            params = searchInfoParams + MapBuilder.build(
                "Entry Point" to event.resolveScreenName()
            )
        )
    }

    /**
     * Same merge as trackSearchLaunched under a different event name. The right-hand map wins any
     * key clash.
     */
    private fun trackSearchInfoClicked(event: SearchInfoClickedEvent) {
        val eventName = "Launch Search"

        val searchInfoParams = event.searchInfo.toAnalyticsParams()

        getTracker().trackEvent(
            eventName,
            params = searchInfoParams + MapBuilder.build(
                "Entry Point" to event.resolveScreenName()
            )
        )
    }

    /**
     * Extends the shared search parameters with login state, entry point and a zoom level rounded
     * to two decimals.
     */
    private fun trackSearchInArea(event: SearchInAreaEvent) {
        val eventName = "Search in this area pressed"

        val searchInfoParams = event.searchInfo.toAnalyticsParams()

        getTracker().trackEvent(
            eventName,
            params = searchInfoParams + MapBuilder.build(
                "Is User Logged" to event.isUserLogged,
                "Entry Point" to event.resolveScreenName(),
                // Zoom level rounded to two decimals
                "Zoom level" to event.zoomLevel?.let { zoom ->
                    var multiplier = 1.0
                    // The multiplier ends at 100.0, so rint(zoom × 100) / 100 keeps two decimals.
                    // For example, zoom 12.3456 gives 1234.56, rint makes 1235.0, and the result
                    // is 12.35f. rint sends exact halves to the even neighbour, and a null zoom
                    // leaves the value null.
                    repeat(2) { multiplier *= 10 }
                    (Math.rint(zoom * multiplier) / multiplier).toFloat()
                }
            )
        )
    }

    private fun trackSearchFilter(event: SearchInfoSelectedEvent) {
        val eventName = "Search Filter"

        val searchInfoParams = event.searchInfo.toAnalyticsParams()

        getTracker().trackEvent(
            eventName,
            params = searchInfoParams + MapBuilder.build(
                "Entry Point" to event.resolveScreenName()
            )
        )
    }

    /**
     * Builds "Listings Shown" from the paging fields plus one id key per listing shown, merged
     * over the search parameters.
     */
    private fun trackListingsShown(state: SearchListingsState) {
        val eventName = "Listings Shown"

        val searchInfoBase = state.searchInfo.toAnalyticsParams()

        // toMutableMap returns a copy that can take the per-listing keys added below. MapBuilder's
        // own result is not modified.
        val baseParams = MapBuilder.build(
            "Entry Point" to state.resolveScreenName(),
            "Current Page" to state.pageOffset,
            "Is Already Saved" to state.isSavedSearch,
            "Number Of Results Returned" to state.resultCount,
            "Total Pages" to state.pageSize
        ).toMutableMap()

        // Each item adds a key numbered from 1. For example, three items add "Listing 1 ID",
        // "Listing 2 ID" and "Listing 3 ID". An empty list adds none, so the number of keys varies
        // with the page.
        state
            .filters
            .forEachIndexed { index, model ->
                val listingNumber = index + 1
                baseParams["Listing $listingNumber ID"] = a_2.a(model.adInfo)
            }

        // baseParams is on the right, so its keys, including every per-listing id, win over any
        // same-named search keys.
        getTracker().trackEvent(
            eventName,
            params = searchInfoBase + baseParams
        )
    }

    /**
     * Unlike trackListingsShown, this sends only paging counts and the entry point on top of the
     * search parameters, with no per-listing ids.
     */
    private fun trackMapListingsShownEvent(event: MapListingsShownEvent) {
        val eventName = "Map Listings Shown"

        val searchInfoBase = event.searchInfo.toAnalyticsParams()

        val params = searchInfoBase + MapBuilder.build(
            "Entry Point" to event.resolveScreenName(),
            "Current Page" to event.currentPage,
            "Number Of Results Returned" to event.resultCount,
            "Total Pages" to event.totalPages
        )

        getTracker().trackEvent(eventName, params)
    }

    /**
     * Sends just two keys and no search parameters.
     */
    private fun trackWatchSavedSearches(event: SavedSearchesClickedEvent) {
        val eventName = "View Saved Searches List"
        getTracker().trackEvent(
            eventName,
            params = MapBuilder.build(
                "Is User Logged" to event.searchEnabled,
                "Entry Point" to event.resolveScreenName()
            )
        )
    }

    /**
     * Adds a locality label derived from which search fields are set, alongside the result count,
     * the active-search flag and the alert label.
     */
    private fun trackSearch(searchSaved: SearchSavedEvent) {
        val eventName = "Search Saved"

        val info = searchSaved.searchInfo

        // The first non-null field in this order decides the label: excludedFilters,
        // includedFilters, contractType, propertyType. For example, with excludedFilters null and
        // both includedFilters and contractType set, the result is "Macrozona", and contractType
        // is never consulted.
        val typeLocality = if (info.excludedFilters != null) {
            "Microzona"
        } else if (info.includedFilters != null) {
            "Macrozona"
        } else if (info.contractType != null) {
            "Provincia"
        } else if (info.propertyType != null) {
            "Comune"
        } else {
            // None of the four fields is set. The key is still passed to MapBuilder, with a null
            // value.
            null
        }

        val searchInfoParams = info.toAnalyticsParams()
        // "Alert Type" goes through the companion's toAlertTypeLabel, which maps each
        // AlertFrequency value to a fixed label.
        val searchParams = MapBuilder.build(
            "Number Of Results Returned" to searchSaved.resultNumber,
            "Active Search" to searchSaved.activeSearchEnabled,
            "Entry Point" to searchSaved.resolveScreenName(),
            "Alert Type" to searchSaved.searchNotificationFlag.toAlertTypeLabel(),
            "Type of Locality" to typeLocality
        )

        // The right-hand searchParams override any same-named keys from the search info.
        val params = searchInfoParams + searchParams

        getTracker().trackEvent(eventName, params)
    }

    /**
     * Same shape as trackSearch, but without "Type of Locality". The alert label is taken from
     * filterState.
     */
    private fun trackSearchUpdated(searchSaved: SearchSavedListEvent) {
        val eventName = "Search Updated"

        val info = searchSaved.searchInfo

        val searchInfoParams = info.toAnalyticsParams()
        val searchParams = MapBuilder.build(
            "Number Of Results Returned" to searchSaved.resultNumber,
            "Active Search" to searchSaved.activeSearchEnabled,
            "Entry Point" to searchSaved.resolveScreenName(),
            "Alert Type" to searchSaved.filterState.toAlertTypeLabel()
        )

        val params = searchInfoParams + searchParams

        getTracker().trackEvent(eventName, params)
    }

    /**
     * "Active Search" is the constant false here and true in trackActiveSearchEnabled, so the key
     * follows the event type rather than a field on the event.
     */
    private fun trackActiveSearchDisabled(searchSaved: SearchFilterAppliedEvent) {
        val eventName = "Active Search Disabled"

        val info = searchSaved.searchInfo

        val searchInfoParams = info.toAnalyticsParams()
        val searchParams = MapBuilder.build(
            "Number Of Results Returned" to searchSaved.resultNumber,
            "Active Search" to false,
            "Entry Point" to searchSaved.resolveScreenName(),
            "Alert Type" to searchSaved.filterChange.toAlertTypeLabel()
        )

        val params = searchInfoParams + searchParams

        getTracker().trackEvent(eventName, params)
    }

    /**
     * The mirror of trackActiveSearchDisabled, with "Active Search" fixed to true.
     */
    private fun trackActiveSearchEnabled(event: SearchFilterResetEvent) {
        val eventName = "Active Search Enabled"

        val info = event.searchInfo

        val searchInfoParams = info.toAnalyticsParams()
        val searchParams = MapBuilder.build(
            "Number Of Results Returned" to event.resultNumber,
            "Active Search" to true,
            "Entry Point" to event.resolveScreenName(),
            "Alert Type" to event.filterChange.toAlertTypeLabel()
        )

        val params = searchInfoParams + searchParams

        getTracker().trackEvent(eventName, params)
    }

    /**
     * adInfo is nullable here, so each listing key is guarded with ?. or let. A null adInfo yields
     * null for every listing key, while "Entry Point" is still sent. "Index Number" turns a
     * zero-based position into a one-based number, so 0 becomes 1, and a null position stays null.
     */
    private fun trackLightListingViewed(event: ListingViewedEvent) {
        val eventName = "Light Listing Viewed"

        getTracker().trackEvent(
            eventName,
            params = MapBuilder.build(
                "ID Listing" to event.adInfo?.let { a_2.a(it) },
                "Page Number" to event.adInfo?.let { f_2.a(it) },
                "Index Number" to event.adInfo?.position?.inc(),
                "Map or List Visualization" to event.adInfo?.origin?.label,
                "Entry Point" to event.resolveScreenName()
            )
        )
    }

    /**
     * Maps OpeningMode to a label. The when has no else and is used as a value, so it must be
     * exhaustive. Adding an enum value stops compilation until it gets a label here and in
     * trackBookingPressed.
     */
    private fun trackListingViewed(event: ListingViewedEvent2) {
        val eventName = "Listing Viewed"

        val openingMode = when (event.openingMode) {
            OpeningMode.SELECT -> "Select"
            OpeningMode.SWIPE -> "Swipe"
        }

        getTracker().trackEvent(
            eventName,
            params = MapBuilder.build(
                "ID Listing" to a_2.a(event.adInfo),
                "Page Number" to f_2.a(event.adInfo),
                "Index Number" to event.adInfo.position?.inc(),
                "Map or List Visualization" to event.adInfo.origin?.label,
                "Opening mode" to openingMode,
                "Entry Point" to event.resolveScreenName()
            )
        )
    }

    /**
     * An overload chosen at compile time from the smart-cast type in track. It sends the same
     * event name as the ListingViewedEvent version, but adInfo is non-null here, so no guards are
     * needed.
     */
    private fun trackLightListingViewed(event: LightMapListingViewedEvent) {
        val eventName = "Light Listing Viewed"

        getTracker().trackEvent(
            eventName,
            params = MapBuilder.build(
                "ID Listing" to a_2.a(event.adInfo),
                "Page Number" to f_2.a(event.adInfo),
                "Index Number" to event.adInfo.position?.inc(),
                "Map or List Visualization" to event.adInfo.origin?.label,
                "Entry Point" to event.resolveScreenName()
            )
        )
    }

    /**
     * The entry point is fixed to the AdDetail screen name through getScreenName. The extra "ID
     * Single Listing" key comes from adInfo.estateId.
     */
    private fun trackListingViewedNewConstruction(event: ListingViewedNewConstructionEvent) {
        val eventName = "Listing Viewed within New Construction"

        getTracker().trackEvent(
            eventName,
            params = MapBuilder.build(
                "ID Listing" to a_2.a(event.adInfo),
                "ID Single Listing" to event.adInfo.estateId,
                "Entry Point" to getScreenName(EntryPoint.AdDetail)
            )
        )
    }

    /**
     * Only an explicit false isAvailable gives "Occupato". True, a null isAvailable, or a null
     * adInfo all make the != false test pass and give "Libero".
     */
    private fun trackListingSaved(event: ContactListingEvent) {
        val eventName = "Listing Saved"

        getTracker().trackEvent(
            eventName,
            params = MapBuilder.build(
                "ID Listing" to event.adInfo?.let { a_2.a(it) },
                "Page Number" to event.adInfo?.let { f_2.a(it) },
                "Index Number" to event.adInfo?.position?.inc(),
                "Map or List Visualization" to event.adInfo?.origin?.label,
                "Entry Point" to event.resolveScreenName(),
                "Promoted Type Listing" to event.adInfo?.promotionType,
                "Available State" to if (event.adInfo?.isAvailable != false) "Libero" else "Occupato"
            )
        )
    }

    /**
     * Same null-guarded listing keys as the light-listing builder, under a different event name.
     */
    private fun trackListingRemoved(event: SaveListingEvent) {
        val eventName = "Listing Removed"

        getTracker().trackEvent(
            eventName,
            params = MapBuilder.build(
                "ID Listing" to event.adInfo?.let { a_2.a(it) },
                "Page Number" to event.adInfo?.let { f_2.a(it) },
                "Index Number" to event.adInfo?.position?.inc(),
                "Map or List Visualization" to event.adInfo?.origin?.label,
                "Entry Point" to event.resolveScreenName()
            )
        )
    }

    /**
     * This builder and the next three (fotoplan, plans, virtual tour) send the same five keys from
     * a non-null adInfo, and differ only in event name.
     */
    private fun trackVideoOpened(event: VideoAdInfoHolder) {
        val eventName = "Video Opened"

        getTracker().trackEvent(
            eventName,
            params = MapBuilder.build(
                "ID Listing" to a_2.a(event.adInfo),
                "Page Number" to f_2.a(event.adInfo),
                "Index Number" to event.adInfo.position?.inc(),
                "Map or List Visualization" to event.adInfo.origin?.label,
                "Entry Point" to event.resolveScreenName()
            )
        )
    }

    private fun trackFotoplanOpened(event: FotoplanAdInfoHolder) {
        val eventName = "Fotoplan Opened"

        getTracker().trackEvent(
            eventName,
            params = MapBuilder.build(
                "ID Listing" to a_2.a(event.adInfo),
                "Page Number" to f_2.a(event.adInfo),
                "Index Number" to event.adInfo.position?.inc(),
                "Map or List Visualization" to event.adInfo.origin?.label,
                "Entry Point" to event.resolveScreenName()
            )
        )
    }

    private fun trackPlanOpened(event: PlanAdInfoHolder) {
        val eventName = "Plans Opened"

        getTracker().trackEvent(
            eventName,
            params = MapBuilder.build(
                "ID Listing" to a_2.a(event.adInfo),
                "Page Number" to f_2.a(event.adInfo),
                "Index Number" to event.adInfo.position?.inc(),
                "Map or List Visualization" to event.adInfo.origin?.label,
                "Entry Point" to event.resolveScreenName()
            )
        )
    }

    private fun trackVirtualTourOpened(event: VirtualTourAdInfoHolder) {
        val eventName = "Virtual Tour Opened"

        getTracker().trackEvent(
            eventName,
            params = MapBuilder.build(
                "ID Listing" to a_2.a(event.adInfo),
                "Page Number" to f_2.a(event.adInfo),
                "Index Number" to event.adInfo.position?.inc(),
                "Map or List Visualization" to event.adInfo.origin?.label,
                "Entry Point" to event.resolveScreenName()
            )
        )
    }

    /**
     * adInfo is nullable, so every listing key falls back to null when it is missing.
     */
    private fun trackListingHidden(event: AdvertiserListingEvent) {
        val eventName = "Listing Hidden"

        getTracker().trackEvent(
            eventName,
            params = MapBuilder.build(
                "ID Listing" to event.adInfo?.let { a_2.a(it) },
                "Page Number" to event.adInfo?.let { f_2.a(it) },
                "Index Number" to event.adInfo?.position?.inc(),
                "Map or List Visualization" to event.adInfo?.origin?.label,
                "Entry Point" to event.resolveScreenName()
            )
        )
    }

    /**
     * Sends two keys only, with no listing or search parameters.
     */
    private fun trackWatchSavedListings(event: ListingFlagEvent) {
        val eventName = "View Saved Listings List"

        getTracker().trackEvent(
            eventName, params = MapBuilder.build(
                "Is User Logged" to event.enabled,
                "Entry Point" to event.resolveScreenName()
            )
        )
    }

    /**
     * The entry point is a fixed string here rather than one resolved from the event, and the
     * listing id is read directly from listingId.
     */
    private fun trackReportLiberoOccupato(event: ListingStateEvent) {
        val eventName = "Feedback Listing-Detail-issue Opened"

        getTracker().trackEvent(
            eventName,
            params = MapBuilder.build(
                "Is User Logged" to event.enabled,
                "Entry Point" to "Dettaglio annuncio - Additional options",
                "ID Listing" to event.listingId
            )
        )
    }

    /**
     * Uses the same fixed entry point as trackReportLiberoOccupato, and adds topic, the
     * empty-message flag and the sender fields as the event gives them.
     */
    private fun trackSendFeedbackOccupatoLibero(event: FeedbackIssueSentEvent) {
        val eventName = "Feedback Listing-Detail-issue Sent"

        getTracker().trackEvent(
            eventName,
            params = MapBuilder.build(
                "Is User Logged" to event.isUserLogged,
                "Entry Point" to "Dettaglio annuncio - Additional options",
                "ID Listing" to event.listingId,
                "Topic" to event.topic,
                "Is Empty Message" to event.isEmptyMessage,
                "User Name" to event.userName,
                "Email" to event.email
            )
        )
    }

    /**
     * Sends the agency id with paging fields. "Sort Criteria" is read from
     * pageFilter.alertFrequency as is, without passing through toAlertTypeLabel.
     */
    private fun trackAgencyViewed(event: AgencyPageRequestEvent) {
        val eventName = "Agency Viewed"

        getTracker().trackEvent(
            eventName, params = MapBuilder.build(
                "Entry Point" to event.resolveScreenName(),
                "ID Agency" to event.agencyId,
                "Current Page" to event.pageSize,
                "Sort Criteria" to event.pageFilter.alertFrequency,
                "Number Of Results Returned" to event.count,
                "Total Pages" to event.page
            )
        )
    }

    /**
     * adInfo is non-null here, so the listing keys are read without guards.
     */
    private fun trackListingAgencyOpened(event: ListingAgencyOpenedEvent) {
        val eventName = "Listing Agency Opened"

        getTracker().trackEvent(
            eventName,
            params = MapBuilder.build(
                "ID Listing" to a_2.a(event.adInfo),
                "Page Number" to f_2.a(event.adInfo),
                "Index Number" to event.adInfo.position?.inc(),
                "Map or List Visualization" to event.adInfo.origin?.label,
                "Entry Point" to event.resolveScreenName()
            )
        )
    }

    /**
     * The form type when is exhaustive, with no else. A new FormType value needs a label here
     * before this compiles.
     */
    private fun trackFormEup(event: AdFormEvent) {
        val eventName = "Enel Form selected"

        val formType = when (event.formType) {
            AdFormEvent.FormType.Gas -> "gas"
            AdFormEvent.FormType.Electricity -> "luce"
        }

        getTracker().trackEvent(
            eventName,
            params = MapBuilder.build(
                "ID Listing" to event.adInfo?.let { a_2.a(it) },
                "Entry Point" to event.resolveScreenName(),
                "Type of form" to formType
            )
        )
    }

    /**
     * Public, so callers can invoke it directly without going through track. It sends two events
     * in order: the detailed message event first, then the shared contact-request event.
     */
    fun trackMessageContactRequest(
        event: LeadCompletedEvent,
    ) {
        val eventName = "Message Contact Request"


        getTracker().trackEvent(
            eventName,
            params = MapBuilder.build(
                "ID Listing" to event.adInfo?.let { a_2.a(it) },
                "Page Number" to event.adInfo?.let { f_2.a(it) },
                "Index Number" to event.adInfo?.position?.inc(),
                "Map or List Visualization" to event.adInfo?.origin?.label,
                "Is User Logged" to event.isUserLogged,
                "Sender Name" to event.senderInfo.name,
                "Sender Email" to event.senderInfo.email,
                "Sender Phone Number" to event.senderInfo.phone,
                "Is Default Message" to event.isDefaultMessage,
                "Entry Point" to event.resolveScreenName()
            )
        )

        // Carries revenue 0.75 and the contact type "Message". adInfo may be null here, and
        // trackListingContactRequest reads the remaining fields it needs from the LeadInfo.
        trackListingContactRequest(
            LeadInfo(
                adInfo = event.adInfo,
                advertiserInfo = event.advertiserInfo,
                revenue = 0.75,
                typeOfContact = "Message"
            )
        )
    }

    /**
     * Adds the chip's position and filter name to the search parameters. The right-hand baseParams
     * win any key clash.
     */
    private fun trackChipFilterSelectedEvent(event: ChipFilterSelectedEvent) {
        val eventName = "Filter Chip Selected"

        val searchInfoBase = event.searchInfo.toAnalyticsParams()

        val baseParams = MapBuilder.build(
            "Position of filter changed" to event.position,
            "Filter changed" to event.filterName,
            "Entry Point" to event.resolveScreenName(),
            "Is User Logged" to event.isUserLogged,
        )

        getTracker().trackEvent(
            eventName,
            params = searchInfoBase + baseParams
        )
    }

    /**
     * Sends the listing keys from a non-null adInfo, then a contact-request event.
     */
    private fun trackPhoneContactRequest(event: PhoneContactRequestedEvent) {
        val eventName = "Phone Contact Request"

        getTracker().trackEvent(
            eventName,
            params = MapBuilder.build(
                "ID Listing" to a_2.a(event.adInfo),
                "Page Number" to f_2.a(event.adInfo),
                "Index Number" to event.adInfo.position?.inc(),
                "Map or List Visualization" to event.adInfo.origin?.label,
                "Entry Point" to event.resolveScreenName()
            )
        )

        // The phone path reports revenue 0.5 with the contact type "Phone", against 0.75 for
        // messages.
        trackListingContactRequest(
            LeadInfo(
                adInfo = event.adInfo,
                advertiserInfo = event.advertiserInfo,
                revenue = 0.5,
                typeOfContact = "Phone"
            )
        )
    }

    /**
     * The recover-password, log-in and sign-up builders all send the resolved entry point.
     * Failures add the event's reason, and completions add the method's name.
     */
    private fun trackRecoverPasswordRequest(event: RecoverPasswordRequestEvent) {
        val eventName = "Recover Password Request"

        getTracker().trackEvent(
            eventName,
            params = MapBuilder.build(
                "Entry Point" to event.resolveScreenName()
            )
        )
    }

    private fun trackRecoverPasswordFailed(event: RecoverPasswordFailedEvent) {
        val eventName = "Recover Password Failed"

        getTracker().trackEvent(
            eventName,
            params = MapBuilder.build(
                "Reason" to event.reason,
                "Entry Point" to event.resolveScreenName()
            )
        )
    }

    private fun trackRecoverPasswordComplete(event: RecoverPasswordCompletedEvent) {
        val eventName = "Recover Password Complete"

        getTracker().trackEvent(
            eventName,
            params = MapBuilder.build(
                "Entry Point" to event.resolveScreenName()
            )
        )
    }

    /**
     * "Log In Method" is method.name as it stands, so any change to that name changes the value
     * sent.
     */
    private fun trackLogInComplete(event: SignInCompletedEvent) {
        val eventName = "Log In Complete"

        getTracker().trackEvent(
            eventName,
            params = MapBuilder.build(
                "Log In Method" to event.method.name,
                "Entry Point" to event.resolveScreenName()
            )
        )
    }

    private fun trackLogInFailed(event: SignInFailedEvent) {
        val eventName = "Log In Failed"

        getTracker().trackEvent(
            eventName,
            params = MapBuilder.build(
                "Reason" to event.reason,
                "Entry Point" to event.resolveScreenName()
            )
        )
    }

    /**
     * Passes the event name inline, unlike the earlier builders. The result is the same.
     */
    private fun trackLogInStart(event: SignInStartedEvent) {
        getTracker().trackEvent(
            "Log In Start",
            params = MapBuilder.build(
                "Entry Point" to event.resolveScreenName()
            )
        )
    }

    private fun trackSignUpComplete(event: SignUpCompletedEvent) {
        getTracker().trackEvent(
            "Sign Up Complete",
            params = MapBuilder.build(
                "Registration Method" to event.method.name,
                "Entry Point" to event.resolveScreenName()
            )
        )
    }

    private fun trackSignUpFailed(event: SignUpFailedEvent) {
        getTracker().trackEvent(
            "Sign Up Failed",
            params = MapBuilder.build(
                "Reason" to event.reason,
                "Entry Point" to event.resolveScreenName()
            )
        )
    }

    private fun trackSignUpStart(event: SignUpStartedEvent) {
        getTracker().trackEvent(
            "Sign Up Start",
            params = MapBuilder.build(
                "Entry Point" to event.resolveScreenName()
            )
        )
    }

    /**
     * The map and list button events carry only the resolved entry point.
     */
    private fun trackMapButtonPressed(event: ListingsMapClickedEvent) {
        getTracker().trackEvent(
            "Map Button Pressed",
            params = MapBuilder.build(
                "Entry Point" to event.resolveScreenName()
            )
        )
    }

    private fun trackListButtonPressed(event: ListButtonEvent) {
        getTracker().trackEvent(
            "List Button Pressed",
            params = MapBuilder.build(
                "Entry Point" to event.resolveScreenName()
            )
        )
    }

    /**
     * The event itself, not an adInfo wrapper, is passed to a_2.a and supplies origin. No page or
     * index keys are sent.
     */
    private fun trackMapPinSelected(event: MapPinSelectedEvent) {
        getTracker().trackEvent(
            "Map Pin Selected",
            params = MapBuilder.build(
                "ID Listing" to a_2.a(event),
                "Map or List Visualization" to event.origin?.label,
                "Entry Point" to event.resolveScreenName()
            )
        )
    }

    /**
     * The event name depends on the shortcut kind through an exhaustive when, and the search
     * parameters are merged under the entry point.
     */
    private fun trackMapShortcutPressed(event: MapShortcutPressedEvent) {
        val eventName = when (event.mapShortcutEntryPoint) {
            MapShortcutEntryPoint.FromDrawOnMap ->
                "Draw Map Shortcut Pressed"

            MapShortcutEntryPoint.FromIsochronousMap ->
                "Isochronous Map Shortcut Pressed"
        }
        getTracker().trackEvent(
            eventName,
            params = event.searchInfo.toAnalyticsParams() + MapBuilder.build(
                "Entry Point" to event.resolveScreenName()
            )
        )
    }

    /**
     * Both labels come from exhaustive whens with no else. The "Entry Point" here is the
     * button-position label, not a resolved screen name.
     */
    private fun trackMortgageAccess(event: MortgageAccessEvent) {
        val eventName = "Mortgage Landing Access"
        val entryPoint = when (event.position) {
            MortgageAccessEvent.Touches.TOP -> "Button Up"
            MortgageAccessEvent.Touches.BOTTOM -> "Button Down"
        }

        val modeSelected = when (event.modeSelected) {
            MortgageAccessEvent.Selection.Calculate -> "Calcola"
            MortgageAccessEvent.Selection.Lead -> "Consulenza"
        }

        getTracker().trackEvent(
            eventName, params = MapBuilder.build(
                "Entry Point" to entryPoint,
                "Mode Selected" to modeSelected
            )
        )
    }

    /**
     * The event object itself supplies the listing fields. No contact-request event follows.
     */
    private fun trackMessagingModalSubmit(event: MessageModalSubmitEvent) {
        val eventName = "Messaging Modal Submit"

        getTracker().trackEvent(
            eventName, params = MapBuilder.build(
                "ID Listing" to a_2.a(event),
                "Page Number" to f_2.a(event),
                "Index Number" to event.position?.inc(),
                "Map or List Visualization" to event.origin?.label,
                "Entry Point" to event.resolveScreenName(),
            )
        )
    }

    /**
     * Sends the same keys as trackMessagingModalSubmit under another name, again without a
     * contact-request event.
     */
    private fun trackVisitRequestModal(event: VisitRequestModalSubmitEvent) {
        val eventName = "Visit Request - Modal submit"

        getTracker().trackEvent(
            eventName, params = MapBuilder.build(
                "ID Listing" to a_2.a(event),
                "Page Number" to f_2.a(event),
                "Index Number" to event.position?.inc(),
                "Map or List Visualization" to event.origin?.label,
                "Entry Point" to event.resolveScreenName(),
            )
        )

    }

    /**
     * Reports the completed visit request with sender fields and the chosen days and times. For
     * in-person or remote visits, it then emits a contact-request event.
     */
    private fun trackVisitRequestStep2(event: VisitRequestCompletedEvent) {
        val eventName = "Visit Request - Step 2"

        // Pairs a revenue with a contact label. The else branch covers every other type, and a
        // null type as well, and leaves the pair null so that no contact-request event is sent.
        val typeOfContactRequestedVisit = when (event.visitRequestInfo.type) {
            ListingEvent.ListingEventType.IN_PERSON -> 5.0 to "F2F Visit"
            ListingEvent.ListingEventType.REMOTE -> 2.0 to "Immovisita"
            else -> null
        }

        // Re-parses a day with the year-month-day format and prints it with the literal midnight
        // time. A string that fails to parse, or a null parse result, is sent unchanged instead of
        // throwing.
        fun parseDate(dateTime: String) = try {
            dateFormat.parse(dateTime)?.let { dateTimeFormat.format(it) } ?: dateTime
        } catch (ex: Exception) {
            dateTime
        }

        // An empty list is treated like a missing one. takeIf turns it into null, so "# of days
        // selected" is 0, "Day selection" is null, and "Always available" gets "Day".
        val datesAsDatetime = event
            .visitRequestInfo
            .days
            ?.takeIf { it.isNotEmpty() }
            ?.map(::parseDate)

        // Hours go through the same empty-to-null step but are not reformatted.
        val timesAsDatetime = event
            .visitRequestInfo
            .hours
            ?.takeIf { it.isNotEmpty() }

        // The sender fields are read from senderInfo, which is non-null here, while listing keys
        // are null-guarded on adInfo.
        getTracker().trackEvent(
            eventName, params = MapBuilder.build(
                "ID Listing" to event.adInfo?.let { a_2.a(it) },
                "Page Number" to event.adInfo?.let { f_2.a(it) },
                "Index Number" to event.adInfo?.position?.inc(),
                "Map or List Visualization" to event.adInfo?.origin?.label,
                "Is User Logged" to event.isUserLogged,
                "Sender Name" to event.senderInfo.name,
                "Sender Email" to event.senderInfo.email,
                "Sender Phone Number" to event.senderInfo.phone,
                "Is Default Message" to event.isDefaultMessage,
                "Visit mode selection" to event.visitRequestInfo.type?.let { getLabel(it) },
                "# of days selected" to (datesAsDatetime?.size ?: 0),
                "Day selection" to datesAsDatetime,
                "# of times selected" to (timesAsDatetime?.size ?: 0),
                "Time selection" to timesAsDatetime,
                "Always available" to getBetweenAlwaysLabels(
                    datesAsDatetime,
                    timesAsDatetime
                ),
                "Entry Point" to event.resolveScreenName()
            )
        )

        // Only the in-person and remote types reach here, with revenue 5.0 and 2.0 respectively.
        if (typeOfContactRequestedVisit != null) {
            // The destructured pair gives the revenue and the contact label.
            val (revenue, typeOfContact) = typeOfContactRequestedVisit

            trackListingContactRequest(
                LeadInfo(
                    adInfo = event.adInfo,
                    advertiserInfo = event.advertiserInfo,
                    revenue = revenue,
                    typeOfContact = typeOfContact
                )
            )
        }
    }

    /**
     * Repeats Step 2's day and hour handling, but with no sender fields and no contact-request
     * event. The event object itself supplies the listing fields.
     */
    private fun trackVisitRequestStep1(event: VisitRequestDataConfirmedEvent) {
        val eventName = "Visit Request - Step 1"

        val datesAsDatetime = event
            .visitRequestInfo
            .days
            ?.takeIf { it.isNotEmpty() }
            ?.map { day ->
                try {
                    // Same reformatting as parseDate in Step 2: an unparseable or null result
                    // keeps the original day string.
                    dateFormat.parse(day)?.let { dateTimeFormat.format(it) } ?: day
                } catch (ex: Exception) {
                    day
                }
            }

        val timesAsDatetime = event
            .visitRequestInfo
            .hours
            ?.takeIf { it.isNotEmpty() }

        getTracker().trackEvent(
            eventName, params = MapBuilder.build(
                "ID Listing" to a_2.a(event),
                "Page Number" to f_2.a(event),
                "Index Number" to event.position?.inc(),
                "Map or List Visualization" to event.origin?.label,
                "Visit mode selection" to event.visitRequestInfo.type?.let { getLabel(it) },
                "# of days selected" to (datesAsDatetime?.size ?: 0),
                "Day selection" to datesAsDatetime,
                "# of times selected" to (timesAsDatetime?.size ?: 0),
                "Time selection" to timesAsDatetime,
                "Always available" to getBetweenAlwaysLabels(
                    datesAsDatetime,
                    timesAsDatetime
                ),
                "Entry Point" to event.resolveScreenName()
            )
        )
    }

    /**
     * Always returns exactly two elements: "Day" when there are no days (else null), then "Time"
     * when there are no times (else null). For example, null days and ["10:00"] give ["Day",
     * null], and both lists present give [null, null].
     */
    private fun getBetweenAlwaysLabels(
        datesAsDatetime: List<String>?,
        timesAsDatetime: List<String>?
    ): ArrayList<String?> {
        return arrayListOf(
            if (datesAsDatetime.isNullOrEmpty()) "Day" else null,
            if (timesAsDatetime.isNullOrEmpty()) "Time" else null
        )
    }

    /**
     * The let makes the body an expression, so the function returns whatever trackEvent returns.
     * Inside it, it and event are the same object. The contact-type when must cover every Contact
     * value.
     */
    fun trackAgencyContact(
        event: AgencyContactRequestEvent,
    ) = event
        .let {
            val eventName = "Agency contact request"

            getTracker().trackEvent(
                eventName,
                params = MapBuilder.build(
                    "Type of contact" to when (it.contactType) {
                        AgencyContactRequestEvent.Contact.MessageContactType -> "Messaggio"
                        AgencyContactRequestEvent.Contact.PhoneContactType -> "Telefono"
                    },
                    "ID Agency" to it.agencyId,
                    "Entry Point" to event.resolveScreenName()
                )
            )
        }

    /**
     * Same let pattern as trackAgencyContact, sending only the agency id and the entry point.
     */
    fun trackAgencyWebsiteClicked(
        event: AgencyWebSiteClickedEvent,
    ) = event
        .let {
            val eventName = "Web Site Clicked"

            getTracker().trackEvent(
                eventName,
                params = MapBuilder.build(
                    "ID Agency" to it.agencyId,
                    "Entry Point" to event.resolveScreenName()
                )
            )
        }

    /**
     * Same let pattern, again sending only the agency id and the entry point.
     */
    fun trackAgencyLocationPressed(
        event: AgencyLocationButtonPressedEvent,
    ) = event
        .let {
            val eventName = "Agency Location Button Pressed"

            getTracker().trackEvent(
                eventName,
                params = MapBuilder.build(
                    "ID Agency" to it.agencyId,
                    "Entry Point" to event.resolveScreenName()
                )
            )
        }

    /**
     * The when is used as a value without else, so the compiler requires these four is branches to
     * cover every Section subtype. A new subtype needs a label here.
     */
    fun trackAgencyBoxSection(
        event: AgencyBoxSectionSelectedEvent,
    ) = event
        .let {
            val eventName = "Agency Box Section Selected"

            getTracker().trackEvent(
                eventName,
                params = MapBuilder.build(
                    "Tab selected" to when (it.selectedSection) {
                        is AgencyBoxSectionSelectedEvent.Section.OverviewSection -> "Overview"
                        is AgencyBoxSectionSelectedEvent.Section.AboutSection -> "About"
                        is AgencyBoxSectionSelectedEvent.Section.TeamSection -> "Team"
                        is AgencyBoxSectionSelectedEvent.Section.HoursSection -> "Hours"
                    },
                    "ID Agency" to it.agencyId,
                    "Entry Point" to event.resolveScreenName()
                )
            )
        }

    /**
     * The event is ignored, and "Type of functionality" is always sent as null. The annotation
     * silences the unused-parameter warning.
     */
    @Suppress("UNUSED_PARAMETER")
    fun trackAgencyAppSection(event: BaseListing) {
        getTracker().trackEvent(
            "Agency App Section",
            params = MapBuilder.build(
                "Type of functionality" to null
            )
        )
    }

    /**
     * Sends the selection flag under "Is User Logged" along with the chosen screen mode.
     */
    fun trackScreenModePressed(event: ScreenModeEvent) {
        getTracker().trackEvent(
            "Screen mode pressed",
            params = MapBuilder.build(
                "Is User Logged" to event.isSelected,
                "Entry Point" to event.resolveScreenName(),
                "Screen mode selected" to event.screenMode
            )
        )
    }

    /**
     * "Request As" is always the fixed string "other". The topic, email and attachment flag come
     * from the event as given.
     */
    fun trackGenericFeedback(event: TopicTrackingEvent) {
        getTracker().trackEvent(
            "Feedback Generic Sent",
            params = MapBuilder.build(
                "Is User Logged" to event.isActive,
                "Entry Point" to event.resolveScreenName(),
                "Request As" to "other",
                "Topic" to event.topic,
                "Email" to event.email,
                "Attached images" to event.isEnabled
            )
        )
    }

    /**
     * Merges the search parameters with the cluster count, listing id and login state. The
     * right-hand keys win on clash.
     */
    fun trackCarouselChanged(event: CarouselListingChangedEvent) {
        getTracker().trackEvent(
            "Carousel Listing Changed",
            params = event.searchInfo.toAnalyticsParams() + MapBuilder.build(
                "Number of cluster viewed" to event.numberOfClusterViewed,
                "ID Listing" to a_2.a(event.adInfo),
                "Entry Point" to event.resolveScreenName(),
                "Is User Logged" to event.isUserLogged
            )
        )
    }

    /**
     * Sends only the resolved entry point.
     */
    fun trackBannerSelected(event: BannerSelectedEvent) {
        getTracker().trackEvent(
            "N.1 Banner selected",
            params = MapBuilder.build(
                "Entry Point" to event.resolveScreenName()
            )
        )
    }

    /**
     * Uses the same OpeningMode labels as trackListingViewed, so both whens must be kept in step
     * when the enum changes.
     */
    fun trackBookingPressed(event: DetailBookingClickedEvent) {
        val openingMode = when (event.openingMode) {
            OpeningMode.SELECT -> "Select"
            OpeningMode.SWIPE -> "Swipe"
        }

        getTracker().trackEvent(
            "Booking Button Pressed",
            params = MapBuilder.build(
                "ID Listing" to a_2.a(event.adInfo),
                "Page Number" to f_2.a(event.adInfo),
                "Index Number" to event.adInfo.position?.inc(),
                "Map or List Visualization" to event.adInfo.origin?.label,
                "Opening mode" to openingMode,
                "Entry Point" to event.resolveScreenName()
            )
        )
    }

    /**
     * Sends only the resolved entry point.
     */
    fun trackBackPressed(event: ListingsBackClickedEvent) {
        getTracker().trackEvent(
            "Back Button Pressed",
            params = MapBuilder.build(
                "Entry Point" to event.resolveScreenName()
            )
        )
    }

    /**
     * Shared by the message, phone and visit builders. Each caller sets the revenue and the
     * contact label, and the remaining keys are read from the LeadInfo.
     */
    private fun trackListingContactRequest(
        info: LeadInfo
    ) {
        // Only the Deeplink touch point gets a label. Every other value leaves "Entry Point" null.
        val touchPoint = when (info.touchPoint) {
            TouchPoint.Deeplink -> "Deeplink"
            else -> null
        }

        // A null listing price is sent as 0L. "Available State" gives "Libero" only when
        // isAvailable is true. Revenue goes through toString, so BigDecimal gets the short decimal
        // form, such as 0.75, instead of the binary expansion the double constructor would
        // produce. The currency is always "EUR".
        getTracker().trackEvent(
            "Listing Contact Request",
            params = MapBuilder.build(
                "Entry Point" to touchPoint,
                "ID Listing" to a_2.a(info),
                "Type of Contact" to info.typeOfContact,
                "Type of Receiver" to info.typeOfReceiver,
                "ID Receiver" to info.receiverId,
                "Price Listing" to (info.listingPrice ?: 0L),
                "Promoted Type Listing" to info.promotionType,
                "Available State" to if (info.isAvailable) "Libero" else "Occupato",
                "Revenue" to BigDecimal(info.revenue.toString()),
                "Currency" to "EUR"
            )
        )
    }

    /**
     * The members here are shared by every instance of every subclass.
     */
    companion object {
        /**
         * A private extension, so it is visible only inside this class. It is an exhaustive when
         * over the three AlertFrequency values, so a new value stops compilation until it is
         * labelled.
         */
        private fun AlertFrequency.toAlertTypeLabel(): String {
            return when (this) {
                AlertFrequency.DAILY -> "Daily"
                AlertFrequency.INSTANT -> "Instant"
                AlertFrequency.NONE -> "None"
            }
        }

        /**
         * Parses day strings in year-month-day form, using the default locale and time zone of the
         * JVM.
         */
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        /**
         * The quoted part is literal text, so every reformatted day ends in T00:00:00 whatever
         * time the input might imply.
         */
        private val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd'T'00:00:00")
    }
}
