/*
 * Turns the app's tracking events into Firebase Analytics logs. track checks each event's runtime
 * type and builds parameter bundles through shared helpers: buildListingBundle for per-listing
 * fields, buildItemBundles and logItemEvent for the standard item events, and buildSearchBundle
 * for search filters. Many branches log more than one event, usually a standard item event next to
 * a custom named one, and some also log select_content through trackContentSelected. Every
 * readable label or flag value passes through the shared formatter. The Firebase instance is
 * reached only through a lazily initialised holder, and setUserAgent and clear set or reset the
 * Firebase user id.
 */
package app.analytics3

import adtracking.events.AdInfo
import adtracking.events.AdInfoEventSource
import adtracking.events.AdDetailAdvertiserEvent
import adtracking.events.AdvertiserListingEvent
import adtracking.events.AgencyListingEvent
import adtracking.events.ContactListingEvent
import adtracking.events.DetailAdBrowsedEvent
import adtracking.events.DetailAdEvent
import adtracking.events.DetailAdRestoreClickedEvent
import adtracking.events.DetailAdViewedEvent
import adtracking.events.DetailBookingClickedEvent
import adtracking.events.ElectricityContactEvent
import adtracking.events.GasContactEvent
import adtracking.events.HomePageLoadEvent
import adtracking.events.LightMapListingViewedEvent
import adtracking.events.ListingAdvertiserEvent
import adtracking.events.ListingAgencyEvent
import adtracking.events.ListingContactEvent
import adtracking.events.ListingPreviewCarousel
import adtracking.events.ListingPreviewEvent
import adtracking.events.ListingSaveEvent
import adtracking.events.ListingViewedEvent2
import adtracking.events.ListingViewedEvent22
import adtracking.events.ListingViewedNewConstructionEvent
import adtracking.events.MortgageAccessEvent
import adtracking.events.NoteUpdatedEvent
import adtracking.events.DetailAdShareClickedEvent
import adtracking.events.AdSharedEvent
import adtracking.events.SaveListingEvent
import app.agency.events.AgencyLoadEvent
import analytics.AnalyticsNameMapper
import app.analytics2.TrackingLabels as DefaultAnalyticsNameMapper
import app.analytics2.EntryPoint
import app.analytics2.Tracker
import app.analytics2.UserInfo
import app.auth.event.AuthMethod
import app.auth.event.SignInCompletedEvent
import app.auth.event.SignUpCompletedEvent
import app.listing.Listing
import app.messaging.analytics.MessageSentEvent
import il.AnalyticsEvents
import app.search2.OpenSaveDialogEvent
import app.search2.SearchInfo
import app.search2.SearchListingsPage
import app.search2.SearchResultsPage
import app.search2.SearchSavedEvent
import app.search2.FilterInfo
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import zalroRia.ActionEvent
import zalroRia.ClickEvent
import zalroRia.PhoneContactRequestedEventV2
import zalroRia.VisitRequestCompletedEvent
import it.mivenia.android.model.entity.Agent
import it.mivenia.android.model.entity.User
import android.os.Bundle

/**
 * Tracker backed by Firebase, taking the Firebase instance and the name mapper at construction; it
 * stores the instance only inside the lazy holder, never directly.
 */
class AnalyticsTracker(
    analytics: FirebaseAnalytics,
    nameMapper: DefaultAnalyticsNameMapper
) : Tracker {

    /**
     * The mapper is held by its AnalyticsNameMapper type, and every conversion of enums, entry
     * points, flags and contract names into parameter strings goes through it.
     */
    private val formatter: AnalyticsNameMapper = nameMapper

    /**
     * Wraps the given instance in lazy, so the AnalyticsInitializer runs once, on the first
     * access, and its result is cached for later calls.
     */
    private val analyticsHolder = lazy(AnalyticsInitializer(analytics))

    /**
     * Each use of analytics in this class goes through this getter, so the first logging or
     * user-id call is the one that triggers the lazy initialisation.
     */
    private val analytics
        get() = analyticsHolder.value

    /**
     * Joins the items with "|", keeping the joined value within 100 characters.
     */
    private fun joinPropertyIds(items: Collection<*>?): String? {
        // A null collection gives null rather than an empty string, so bundleOf stores a null
        // value under the key.
        if (items == null) {
            return null
        }
        // Counts each item's length plus one for its separator, so a counted total of at most 100
        // gives a joined string of at most 99 characters.
        var length = 0
        val kept = ArrayList<Any?>()
        for (item in items) {
            // Every item is expected to be a String; the cast throws ClassCastException for any
            // other type, including null items.
            length += (item as String).length + 1
            // Stops at the first item that would overflow, even if later, shorter items would
            // still fit. With two 60-character items the total is 61 after the first and 122 after
            // the second, so only the first is kept.
            if (length > 100) {
                break
            }
            kept.add(item)
        }
        // An empty collection joins to an empty string; items "ab" and "cde" count 3 and then 7
        // and give "ab|cde".
        return kept.joinToString(separator = "|")
    }

    /**
     * The when is exhaustive with no else branch, so adding an AuthMethod constant requires a
     * branch here; both Google methods share the label "google".
     */
    private fun AuthMethod.toolName(): String {
        return when (this) {
            AuthMethod.EmailMethod -> "email"
            AuthMethod.FacebookMethod -> "facebook"
            AuthMethod.GoogleMethod, AuthMethod.GoogleOneTapMethod -> "google"
            AuthMethod.HuaweiMethod -> "huawei"
        }
    }

    override fun clear() {
        // Clears only the Firebase user id; nothing else is reset here.
        analytics.setUserId(null)
    }

    override fun setSuperProperties(props: Map<String, Any?>) {
    }

    override fun removeProperties(props: List<String>) {
    }

    override fun track(event: Listing) {
        // Branches are tried top to bottom and the first matching type wins, so an event that
        // implements several listed types is handled only by the earliest one. The casts narrow
        // grouped types to the parameter type each helper expects.
        when (event) {
            is ListingViewedEvent2,
            is ListingViewedNewConstructionEvent,
            is LightMapListingViewedEvent ->
                trackListingViewed(event as AdInfoEventSource)

            is ListingContactEvent,
            is ElectricityContactEvent ->
                trackListingSaved(event as ContactListingEvent)

            is DetailAdViewedEvent -> {
                // Logs the add_to_cart item event and listing_saved, then a select_content event
                // when the event's texts qualify.
                trackListingSaved(event as ContactListingEvent)
                trackContentSelected(event as Listing.ListingTexts)
            }

            is ListingAdvertiserEvent,
            is ListingViewedEvent22,
            is AdDetailAdvertiserEvent ->
                trackListingHidden(event as AdvertiserListingEvent)

            is ListingSaveEvent,
            is GasContactEvent,
            is DetailAdEvent ->
                trackListingUnsaved(event as SaveListingEvent)

            is ListingAgencyEvent,
            is DetailAdBrowsedEvent,
            is DetailAdRestoreClickedEvent ->
                trackListingUnhidden(event as AgencyListingEvent)

            is DetailAdShareClickedEvent -> {
                // Logs three events: add_to_cart for the item, listing_shared, and a conditional
                // select_content.
                val adInfo = event.adInfo
                val advertiser = event.advertiserInfo

                logItemEvent(FirebaseAnalytics.Event.ADD_TO_CART, adInfo, advertiser)

                val params = buildListingBundle(adInfo, advertiser, event.entryPoint)
                // buildListingBundle sets no "tool" key, so merging this bundle only adds the tool
                // label to the listing fields.
                val toolParam = bundleOf("tool" to "navigator-share")
                params.putAll(toolParam)

                analytics.logEvent("listing_shared", params)

                trackContentSelected(event as Listing.ListingTexts)
            }

            is NoteUpdatedEvent -> {
                val adInfo = event.adInfo
                val advertiser = event.advertiserInfo

                // Like sharing, a note update logs add_to_cart before its custom save_note event.
                logItemEvent(FirebaseAnalytics.Event.ADD_TO_CART, adInfo, advertiser)

                val params = buildListingBundle(adInfo, advertiser, event.entryPoint)

                analytics.logEvent("save_note", params)

                trackContentSelected(event as Listing.ListingTexts)
            }

            is MortgageAccessEvent -> {
                // view_type is set from the position's ordinal: 0 gives "top", 1 gives "bottom",
                // and any other ordinal throws NoWhenBranchMatchedException before anything is
                // logged.
                val params = buildListingBundle(event.adInfo, event.advertiserInfo, event.entryPoint)
                params.apply {
                    when (event.position.ordinal) {
                        0 -> putString("view_type", "top")
                        1 -> putString("view_type", "bottom")
                        else -> throw NoWhenBranchMatchedException()
                    }
                }

                analytics.logEvent("mortgage_click", params)
            }

            is SearchResultsPage -> {
                // Pairs each result's listing with its advertiser, in result order, for the
                // standard item-list event.
                val listingsBundle = event.filters.map {
                    it.adInfo to it.advertiserInfo
                }

                analytics.logEvent(
                    FirebaseAnalytics.Event.VIEW_ITEM_LIST,
                    bundleOf("items" to buildItemBundles(listingsBundle))
                )

                // list_load carries the search filters plus the section name and up to 100
                // characters of joined listing ids from the same results.
                val params = buildSearchBundle(event.searchInfo, event.filterValues).apply {
                    putString("section_name", formatter.mapRequestName(event.data))
                    putString(
                        "properties_ids",
                        joinPropertyIds(event.filters.map { it.adInfo.idRemote })
                    )
                }

                analytics.logEvent("list_load", params)
            }
            is SearchListingsPage -> {
                // Unlike SearchResultsPage, this page logs only the item-list event, with no
                // list_load.
                val listingsBundle = event.filters.map {
                    it.adInfo to it.advertiserInfo
                }

                analytics.logEvent(
                    FirebaseAnalytics.Event.VIEW_ITEM_LIST,
                    bundleOf("items" to buildItemBundles(listingsBundle))
                )
            }

            is DetailBookingClickedEvent -> {
                val adInfo = event.adInfo
                val advertiser = event.advertiserInfo

                // A booking click logs the standard purchase item event with value 1, then the
                // custom booking event.
                logItemEvent(FirebaseAnalytics.Event.PURCHASE, adInfo, advertiser)

                val params = buildListingBundle(adInfo, advertiser, event.entryPoint)

                analytics.logEvent("booking", params)
            }

            is OpenSaveDialogEvent -> {
                val params = buildSearchBundle(event.searchInfo, event.searchAnalytics).apply {
                    // Trigger ordinal 0 gives "autoOpen" and 1 gives "button"; any other ordinal
                    // throws before logging.
                    when (event.showSaveDialogTrigger.ordinal) {
                        0 -> putString("view_type", "autoOpen")
                        1 -> putString("view_type", "button")
                        else -> throw NoWhenBranchMatchedException()
                    }

                    // The active flag, alert type and section name are all turned into strings by
                    // the formatter.
                    putString("is_active", formatter.flagValueName(event.activeSearchEnabled))
                    putString("alert_type", formatter.navigationEventName(event.searchNotificationFlag))
                    putString("section_name", formatter.mapRequestName(event.entryPoint))
                }

                analytics.logEvent("save_search_impression", params)
            }
            is SearchSavedEvent -> {
                // Builds the same parameters as OpenSaveDialogEvent, but logs
                // save_search_confirmed and then a conditional select_content.
                val params = buildSearchBundle(event.searchInfo, event.searchAnalytics).apply {
                    when (event.showSaveDialogTrigger.ordinal) {
                        0 -> putString("view_type", "autoOpen")
                        1 -> putString("view_type", "button")
                        else -> throw NoWhenBranchMatchedException()
                    }

                    putString("is_active", formatter.flagValueName(event.activeSearchEnabled))
                    putString("alert_type", formatter.navigationEventName(event.searchNotificationFlag))
                    putString("section_name", formatter.mapRequestName(event.entryPoint))
                }

                analytics.logEvent("save_search_confirmed", params)

                trackContentSelected(event as Listing.ListingTexts)
            }

            is ListingPreviewEvent -> {
                val adInfo = event.adInfo
                val advertiser = event.advertiserInfo

                // Here the custom listing_preview event is logged before the view_item item event,
                // the reverse of the order used in trackListingViewed.
                val params = buildListingBundle(adInfo, advertiser, event.entryPoint)

                analytics.logEvent("listing_preview", params)

                logItemEvent(FirebaseAnalytics.Event.VIEW_ITEM, adInfo, advertiser)
            }

            is ListingPreviewCarousel -> {
                val adInfo = event.adInfo
                val advertiser = event.advertiserInfo

                // Passes a null entry point, so section_name is whatever the formatter maps null
                // to.
                val params = buildListingBundle(adInfo, advertiser, null)

                analytics.logEvent("listing_preview_carousel", params)

                logItemEvent(FirebaseAnalytics.Event.VIEW_ITEM, adInfo, advertiser)
            }

            is ClickEvent -> {
                // An empty or missing contact id gives a null transaction and contact id.
                // Otherwise the id is prefixed by contact-type ordinal, 0 to "c" and 1 or 2 to
                // "e": ordinal 1 with id "42" gives "e_42".
                val contactIdParam = if (event.contactId.isNullOrEmpty()) {
                    null
                } else {
                    val type = when (event.contactType.ordinal) {
                        0 -> "c"
                        1, 2 -> "e"
                        else -> throw NoWhenBranchMatchedException()
                    }

                    "${type}_${event.contactId}"
                }

                // Contacts that come from an ad send the full item bundle; any other origin sends
                // a single item holding only "a_" followed by the advertiser id.
                val itemsParams = if (event.contactOrigin == ClickEvent.ContactOrigin.AD) {
                    buildItemBundles(listOf(event.adInfo to event.advertiserInfo))
                } else {
                    arrayOf(
                        bundleOf("item_id" to "a_" + event.advertiserInfo?.id)
                    )
                }

                // Contact-type ordinals 0, 1 and 2 map to values 1, 5 and 2. The same value goes
                // into both the purchase and the contact event.
                val valueParam = when (event.contactType.ordinal) {
                    0 -> 1
                    1 -> 5
                    2 -> 2
                    else -> throw NoWhenBranchMatchedException()
                }

                // The standard purchase event uses the contact id as its transaction id, with the
                // currency fixed to EUR.
                val purchaseEventParams = bundleOf(
                    FirebaseAnalytics.Param.TRANSACTION_ID to contactIdParam,
                    FirebaseAnalytics.Param.VALUE to valueParam,
                    FirebaseAnalytics.Param.CURRENCY to "EUR",
                    FirebaseAnalytics.Param.ITEMS to itemsParams
                )

                analytics.logEvent("purchase", purchaseEventParams)

                // The subtype depends on the concrete click class: phone requests check the
                // advertiser's phones, visit requests use the formatter's name for the visit type,
                // and any other click gives null.
                val contactSubtypeParam = when (event) {
                    is PhoneContactRequestedEventV2 -> {
                        // A missing advertiser or phone list counts as empty, so such a request is
                        // reported as "no smart".
                        val hasSmartPhone = event.advertiserInfo?.phones
                            .orEmpty().any { it.type == "virtuale" }

                        if (hasSmartPhone) "smart" else "no smart"
                    }
                    is VisitRequestCompletedEvent ->
                        formatter.listingEventName(event.visitRequestInfo.type)
                    else -> null
                }

                // The contact event extends the full listing bundle with the same id, value and
                // currency as the purchase event, plus type, category and subtype labels.
                val params = buildListingBundle(
                    event.adInfo,
                    event.advertiserInfo,
                    event.entryPoint
                ).apply {
                    putAll(
                        bundleOf(
                            "contact_id" to contactIdParam,
                            FirebaseAnalytics.Param.VALUE to valueParam,
                            FirebaseAnalytics.Param.CURRENCY to "EUR",
                            "contact_type" to formatter.searchEventName(event.contactType),
                            "contact_category" to formatter.clickTargetName(event.contactOrigin),
                            "contact_subtype" to contactSubtypeParam
                        )
                    )
                }

                // Each click therefore logs two events, purchase first and contact second.
                analytics.logEvent("contact", params)
            }

            is AnalyticsEvents -> {
                // The formatter decides which of these events count as screen views; a null result
                // logs nothing.
                val screenEvent = formatter.toScreenEvent(event)

                if (screenEvent != null) {
                    val screenViewEvent = bundleOf(
                        FirebaseAnalytics.Param.SCREEN_CLASS to screenEvent.screenClass,
                        FirebaseAnalytics.Param.SCREEN_NAME to screenEvent.screenName
                    )

                    analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, screenViewEvent)
                }
            }

            is AdSharedEvent -> {
                // A share logs only select_content, and only when the event's texts meet the
                // conditions in trackContentSelected.
                trackContentSelected(event as Listing.ListingTexts)
            }

            is HomePageLoadEvent -> {
                val params = bundleOf(
                    "section_name" to formatter.mapRequestName(event.entryPoint)
                )

                analytics.logEvent("homepage_load", params)
            }

            is SignInCompletedEvent -> {
                // The login method becomes the "tool" label, so both Google methods report
                // "google".
                val params = bundleOf(
                    "section_name" to formatter.mapRequestName(event.entryPoint),
                    "tool" to event.method.toolName()
                )

                analytics.logEvent("user_login", params)
            }
            is SignUpCompletedEvent -> {
                val params = bundleOf(
                    "section_name" to formatter.mapRequestName(event.entryPoint),
                    "tool" to event.method.toolName()
                )

                analytics.logEvent("user_subscription", params)
            }

            is MessageSentEvent -> {
                // The fields are copied from the event itself rather than from buildListingBundle;
                // a null price stays null.
                val params = bundleOf(
                    "property_id" to event.listingId,
                    "property_contract" to event.contract,
                    "property_type" to event.type,
                    "property_visibility" to event.visibility,
                    "advertiser" to event.advertiser,
                    "property_price" to event.price?.toLong(),
                    "property_country" to event.country,
                    "property_region" to event.region,
                    "property_province" to event.province,
                    "property_city" to event.city,
                    "property_macrozone" to event.macroZone,
                    "property_microzone" to event.microZone,
                    "agency_id" to event.agencyId,
                    "chat_id" to event.threadId,
                    "section_name" to formatter.mapRequestName(event.entryPoint)
                )

                analytics.logEvent("message_sent", params)
            }

            is AgencyLoadEvent -> {
                // Listing ids are joined under the same 100-character limit as elsewhere, and
                // typologies go through joinPropertyTypes.
                val params = bundleOf(
                    "agency_id" to event.agencyId,
                    "courthouse_id" to event.courtId,
                    "agency_name" to event.agencyName,
                    "courthouse_name" to event.courtName,
                    "agency_province" to event.agencyProvince,
                    "agency_city" to event.agencyCity,
                    "properties_ids" to joinPropertyIds(event.listingsId),
                    "properties_contract" to formatter.sanitizeName(event.contract),
                    "properties_type" to joinPropertyTypes(event.typologies),
                    "section_name" to formatter.mapRequestName(event.entryPoint)
                )

                analytics.logEvent("agencycard_load", params)
            }
        }
    }

    override fun identify(params: UserInfo) {
    }

    fun joinPropertyTypes(types: Collection<FilterInfo>?): String? {
        // Drops types with no analytics value before joining, so the limit applies only to values
        // that are present; a null collection gives null.
        return types?.let { joinPropertyIds(it.mapNotNull { type -> type.analyticsValue }) }
    }

    override fun flush() {
    }

    override fun setUserAgent(user: User, agent: Agent?) {
        // A signed-out user clears the id instead of keeping the previous user's uuid.
        if (user.isAuthenticated()) {
            analytics.setUserId(user.uuid)
        } else {
            analytics.setUserId(null)
        }
    }

    fun buildListingBundle(adInfo: AdInfo?, link: ActionEvent?, entryPoint: EntryPoint?): Bundle {
        // The agency name is filled in only for AGENCY advertisers; any other type, or no
        // advertiser, leaves it null.
        val agencyName = if (link?.type == ActionEvent.ActionType.AGENCY) {
            link?.agencyName
        } else {
            null
        }

        // All fields tolerate a null listing or advertiser and then carry null values. The price's
        // string form must parse as a whole number, or toLong throws NumberFormatException. The
        // elevator flag parses only String values, where "true" in any case means true and
        // anything else false; other feature values are joined under the 100-character limit and
        // must be strings.
        return bundleOf(
            "property_id" to adInfo?.idRemote,
            "property_contract" to formatter.sanitizeName(adInfo?.contract),
            "property_type" to adInfo?.analyticsMap?.get("typology"),
            "property_visibility" to adInfo?.analyticsMap?.get("adVisibility"),
            "advertiser" to link?.type?.let { formatter.actionTypeName(it) },
            "property_price" to adInfo?.analyticsMap?.get("price")?.toString()?.toLong(),
            "property_country" to adInfo?.analyticsMap?.get("country"),
            "property_region" to adInfo?.analyticsMap?.get("region"),
            "property_province" to adInfo?.analyticsMap?.get("province"),
            "property_city" to adInfo?.city,
            "property_macrozone" to adInfo?.macroZone,
            "property_microzone" to adInfo?.microZone,
            "agency_id" to link?.id,
            "courthouse_id" to link?.courthouseId,
            "courthouse_name" to link?.courthouseName,
            "property_is_project" to formatter.flagValueName(adInfo?.isNewConstruction),
            "property_is_auction" to formatter.flagValueName(adInfo?.isAuction),
            "property_is_luxury" to formatter.flagValueName(adInfo?.isLuxury),
            "property_rooms" to adInfo?.rooms,
            "property_baths" to adInfo?.baths,
            "property_floor" to adInfo?.analyticsMap?.get("floor"),
            "property_bedrooms" to adInfo?.analyticsMap?.get("numBedrooms"),
            "property_has_elevator" to formatter.flagValueName(
                (adInfo?.analyticsMap?.get("elevator") as? String)?.toBoolean()
            ),
            "property_state" to adInfo?.analyticsMap?.get("propertyStatus"),
            "property_heating" to adInfo?.analyticsMap?.get("heating"),
            "property_otherfeatures" to joinPropertyIds((adInfo?.analyticsMap
                ?.get("otherFeatures") as? Map<*, *>)?.values),
            "agency_name" to agencyName,
            "property_price_range" to adInfo?.analyticsMap?.get("priceRange"),
            "property_id_child" to adInfo?.estateId,
            "property_garage" to adInfo?.analyticsMap?.get("box"),
            "partner_name" to adInfo?.analyticsMap?.get("partnerName"),
            "partner_id" to adInfo?.analyticsMap?.get("partnerId"),
            "section_name" to formatter.mapRequestName(entryPoint)
        )
    }

    fun buildItemBundles(list: List<Pair<AdInfo?, ActionEvent?>>): Array<Bundle> {
        // Makes one bundle per pair, in list order, under the standard Firebase item keys; the
        // price is passed on exactly as stored in the analytics map.
        return list.map {
            val adInfo = it.first
            val advertiser = it.second
            bundleOf(
                FirebaseAnalytics.Param.ITEM_ID to adInfo?.idRemote,
                FirebaseAnalytics.Param.ITEM_NAME to formatter.sanitizeName(adInfo?.contract),
                FirebaseAnalytics.Param.ITEM_BRAND to advertiser?.type?.let { formatter.actionTypeName(it) },
                FirebaseAnalytics.Param.ITEM_CATEGORY to adInfo?.analyticsMap?.get("adVisibility"),
                FirebaseAnalytics.Param.ITEM_CATEGORY2 to adInfo?.analyticsMap?.get("typology"),
                FirebaseAnalytics.Param.ITEM_CATEGORY3 to adInfo?.analyticsMap?.get("country"),
                FirebaseAnalytics.Param.ITEM_CATEGORY4 to formatter.flagValueName(adInfo?.isNewConstruction),
                FirebaseAnalytics.Param.ITEM_CATEGORY5 to adInfo?.city,
                FirebaseAnalytics.Param.ITEM_VARIANT to advertiser?.id,
                FirebaseAnalytics.Param.PRICE to adInfo?.analyticsMap?.get("price")
            )
        }.toTypedArray()
    }

    fun buildSearchBundle(search: SearchInfo, searchAnalytics: Map<String, Any>?): Bundle {
        // For the four location keys, a value from searchAnalytics takes precedence, and the
        // SearchInfo field is used only when that map or the key is missing. The multi-value
        // filters are each joined under the 100-character limit.
        val params = bundleOf(
            "properties_contract" to formatter.sanitizeName(search.sortOrder),
            "properties_type" to joinPropertyTypes(search.rangeFilters),
            "properties_price_min" to search.minPrice.toString(),
            "properties_price_max" to search.maxPrice.toString(),
            "properties_country" to (searchAnalytics?.get(
                "country") ?: search.neighborhood),
            "properties_region" to (searchAnalytics?.get(
                "region") ?: search.district),
            "properties_province" to (searchAnalytics?.get(
                "province") ?: search.region),
            "properties_city" to (searchAnalytics?.get(
                "city") ?: search.city),
            "properties_macrozone" to joinPropertyTypes(search.includedFilters),
            "properties_microzone" to joinPropertyTypes(search.excludedFilters),
            "properties_rooms_min" to search.minRooms.toString(),
            "properties_rooms_max" to search.maxRooms.toString(),
            "properties_baths" to search.subtype,
            "properties_surface_min" to search.minSurface.toString(),
            "properties_surface_max" to search.maxSurface.toString(),
            "properties_floor" to joinPropertyTypes(search.filterGroups),
            "properties_has_elevator" to if (search.facets?.any {
                    // The elevator flag is either the formatter's true value, when a facet has the
                    // id "lift", or null; it is never reported as false.
                    it.id == "lift"
                } == true) {
                formatter.flagValueName(true)
            } else {
                null
            },
            "properties_state" to search.fixedFilter?.analyticsValue,
            "properties_heating" to joinPropertyTypes(search.amenityFilters),
            "properties_otherfeatures" to joinPropertyTypes(search.facets),
            "properties_category" to search.priceFilter?.analyticsValue,
            "properties_garage" to joinPropertyTypes(search.featureFilters),
            "properties_garden" to joinPropertyTypes(search.extraFilters)
        )

        return params
    }

    fun logItemEvent(event: String, adInfo: AdInfo?, link: ActionEvent?) {
        // Always sends a single item with value 1 and currency EUR, whatever event name it is
        // given.
        val items = buildItemBundles(listOf(adInfo to link))

        val params = bundleOf(
            FirebaseAnalytics.Param.VALUE to 1,
            FirebaseAnalytics.Param.CURRENCY to "EUR",
            FirebaseAnalytics.Param.ITEMS to items
        )

        analytics.logEvent(event, params)
    }

    private fun trackListingViewed(event: AdInfoEventSource) {
        // Listing views log view_item first, then listing_viewed; the section is always
        // EntryPoint.AdDetail, whatever the event's source.
        logItemEvent(FirebaseAnalytics.Event.VIEW_ITEM, event.photo, event.link)

        val params = buildListingBundle(event.photo, event.link, EntryPoint.AdDetail)

        analytics.logEvent("listing_viewed", params)
    }

    private fun trackListingSaved(event: ContactListingEvent) {
        // The section comes from the event's own data, unlike trackListingViewed.
        logItemEvent(FirebaseAnalytics.Event.ADD_TO_CART, event.photo, event.link)

        val params = buildListingBundle(event.photo, event.link, event.data)

        analytics.logEvent("listing_saved", params)
    }

    private fun trackContentSelected(c: Listing.ListingTexts) {
        val summary = c.summary
        val subtitle = c.subtitle
        val title = c.title

        // Logs only when the summary is non-empty and at least one of subtitle and title is
        // non-empty.
        if (!summary.isNullOrEmpty() && (!subtitle.isNullOrEmpty() || !title.isNullOrEmpty())) {
            // The item id joins subtitle and title with a dash only when both are present: "A" and
            // "B" give "A-B", a lone title "B" gives "B", and a lone subtitle "A" gives "A".
            val formattedTitle = if (title.isNullOrEmpty()) "" else if (subtitle.isNullOrEmpty()) title else "-$title"
            val params = bundleOf(
                FirebaseAnalytics.Param.CONTENT_TYPE to summary,
                FirebaseAnalytics.Param.ITEM_ID to "${subtitle.orEmpty()}$formattedTitle"
            )

            analytics.logEvent("select_content", params)
        }
    }

    private fun trackListingHidden(event: AdvertiserListingEvent) {
        // Hiding, unsaving and unhiding each log one custom event and no item event.
        val params = buildListingBundle(event.photo, event.link, event.data)
        analytics.logEvent("listing_hidden", params)
    }

    private fun trackListingUnsaved(event: SaveListingEvent) {
        // Same bundle as the other listing helpers, logged under listing_saved_removed.
        val params = buildListingBundle(event.photo, event.link, event.data)
        analytics.logEvent("listing_saved_removed", params)
    }

    private fun trackListingUnhidden(event: AgencyListingEvent) {
        // Same bundle again, logged under listing_hidden_removed.
        val params = buildListingBundle(event.photo, event.link, event.data)
        analytics.logEvent("listing_hidden_removed", params)
    }
}
