/*
 * Turns loosely typed ad data, meaning string-keyed maps such as those Gson parses from JSON, into
 * Ad objects and list UI models, and keeps the bit-flag status of stored AdDetail records. buildAd
 * is the hub: it reads every field through the null-tolerant helpers getMap, getStringOrNull,
 * isTrue and getStringList, and hands nested maps to buildFeature, buildSales, getFeatureList and
 * the mapper objects. toStatusMap flattens an AdDetail's properties and local state into such a
 * map so that toAdFromDetail can run it back through buildAd, while toAdWithStatus parses the
 * record's stored JSON instead. addState with a flag other than 1 clears flag 1, and removeState
 * restores flag 1 when no flag is left; the two call each other to do this.
 */
package ad.listing

import app.core2.HttpClient
import app.core2.toNumeric
import app.util.forEachValue
import app.util.isNotNullOrEmpty
import app.util.mapEntriesSortedNumerically
import app.util.mapIndexRange
import app.util.mapValuesSortedNumerically
import com.google.gson.Gson
import com.google.gson.internal.c_2
import com.google.gson.internal.d_2
import it.mivenia.android.ad.detail.advertiser.domain.model.Agency
import it.mivenia.android.ad.detail.advertiser.domain.model.AgencySchedule
import it.mivenia.android.ad.detail.advertiser.domain.model.AgencyScheduleDay
import it.mivenia.android.ad.detail.advertiser.domain.model.Agent
import it.mivenia.android.ad.detail.advertiser.domain.model.Brokerage
import it.mivenia.android.ad.detail.advertiser.domain.model.LastMessagingThread
import it.mivenia.android.ad.detail.domain.model.AuctionPvp
import it.mivenia.android.ad.detail.domain.model.Documents
import it.mivenia.android.ad.detail.domain.model.ExtDetail
import it.mivenia.android.ad.detail.domain.model.ExternalUrl
import it.mivenia.android.ad.detail.domain.model.Feature
import it.mivenia.android.ad.detail.domain.model.ModDep
import it.mivenia.android.ad.detail.domain.model.Opt
import it.mivenia.android.ad.detail.domain.model.Sales
import it.mivenia.android.ad.detail.domain.model.Section
import it.mivenia.android.ad.detail.domain.model.SpamAd
import it.mivenia.android.ad.detail.domain.model.Consumption
import it.mivenia.android.ad.detail.energy.presentation.model.EnergyClass
import it.mivenia.android.ad.detail.mortgage.domain.model.MortgageDetail
import it.mivenia.android.ad.detail.summary.domain.model.DiscountedPrice
import it.mivenia.android.ad.detail.summary.presentation.DetailInfo
import it.mivenia.android.ad.detail.surface.data.model.Consistency
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.model.entity.AdDetail
import carousel.CarouselAd
import logging.Log2
import lu.lorbevan.android.R
import ad.data.AdResponse
import search.SearchUtils
import app.promo.AdvPromoBox
import app.promo.PromoType
import java.io.Serializable
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Holds no fields of its own. Members work only on their arguments and on the AdDetail records
 * passed to them, so they can be called in any order.
 */
object AdMapper {
    /** The list item of a stored ad: its status and note, expired once it has an expiry date. */
    fun map(response: AdResponse): app.ui.model.AdUiModel =
        toAdUiModel(response.ad, response.adStatus, response.note).copy(isExpired = response.expiredDate > 0L)

    /**
     * ORs state into the detail's status, with a null status or state counting as 0, and then
     * calls removeState(1) unless state is 1. Example: status 1 and state 4 give 1 or 4 = 5, and
     * removeState then leaves 5 and not 1 = 4. With state 0 on status 1, removing flag 1 leaves 0,
     * so removeState calls back addState(1). Because that state is 1, the recursion stops there. A
     * null detail only logs.
     */
    fun addState(
        state: Int?,
        detail: AdDetail?
    ) {
        // Read before the write so the debug log shows the status the ad had before this call.
        val currentStatus = detail?.status
        Log2.debug(
            "AdManager", "ad: %s, add state: %d",
            detail?.code,
            currentStatus
        )
        // A null state adds no bits. With a null detail the safe call skips the write entirely.
        detail?.status = (currentStatus ?: 0) or (state ?: 0)
        // Any state other than UNKNOWN (1) clears UNKNOWN
        if (state != 1) {
            Log2.debug(
                "AdManager",
                "if not unknown"
            )
            Log2.debug(
                "AdManager",
                "ad: %s, remove state UNKNOWN",
                detail?.code
            )
            removeState(1, detail)
        }
    }

    /**
     * Returns o only when it is a Map, so a missing key and a scalar value both come back as null.
     * Every nested lookup in this object goes through it via getMap.
     */
    fun asMap(o: Any?): Map<*, *>? {
        return if (o is Map<*, *>) o else null
    }

    /**
     * Accepts both plain integer text and the exponent form that getStringOrNull makes of a
     * Double. "1700000000000" parses directly. "1.7E12" fails toLongOrNull, becomes the Double
     * 1.7E12 and is truncated to 1700000000000. Text that is neither throws NumberFormatException
     * to the caller.
     */
    private fun toWholeLong(s: String): Long = s.toLongOrNull() ?: s.toDouble().toLong()

    /**
     * True when state and mask share any bit. A null on either side counts as 0, so the result is
     * then false. Example: state 12 with mask 8 gives 8, so true; state 4 with mask 8 gives 0, so
     * false.
     */
    fun hasState(
        state: Int?,
        mask: Int?
    ): Boolean {
        return ((state ?: 0) and (mask ?: 0)) != 0
    }

    /**
     * Only values whose text is exactly "1" or "true" count. A missing key or a null map yields
     * the text "null", so false. A number stored as 1.0 prints as "1.0" and does not count either.
     */
    fun isTrue(
        key: String,
        map: Map<*, *>?
    ): Boolean {
        return map?.get(key).toString() == "1" || map?.get(key).toString() == "true"
    }

    /**
     * Builds a Feature from the map's key, value and label plus its opt entry. With force true,
     * key, value and label must all be present, or null is returned. With force false a Feature is
     * always returned, even for a null map, holding null fields and an empty option list.
     */
    fun buildFeature(
        map: Map<*, *>?,
        force: Boolean
    ): Feature? {
        val subMap = getMap("opt", map)
        var option: List<Opt>? = null
        if (subMap != null) {
            // Numeric keys hold a list of options, otherwise a single label/value or plain key/value pairs
            if ((subMap.keys.firstOrNull() as String?)?.toIntOrNull() != null) {
                // Each value must itself be a map with label and value entries. A value that is
                // not a map yields null from the lambda, and a missing label becomes an empty
                // string.
                option = mapValuesSortedNumerically(subMap) { o ->
                    val optMap = o as? Map<*, *>
                    if (optMap != null) Opt(
                        getStringOrNull("label", optMap) ?: "",
                        getStringOrNull("value", optMap)
                    ) else null
                }
            } else {
                val label = getStringOrNull("label", subMap)
                val value = getStringOrNull("value", subMap)
                // A label at this level means subMap is a single option, built from its own label
                // and value.
                option = if (label != null) {
                    c_2.H(
                        Opt(
                            label,
                            value
                        )
                    )
                } else {
                    // Otherwise each entry becomes an option with the key as its label and the
                    // entry's value as its value. Both must be strings, or the cast throws
                    // ClassCastException.
                    ArrayList(
                        subMap.entries.map { (key, value) ->
                            Opt(key as String, value as String)
                        }
                    )
                }
            }
        }
        // A missing opt entry leaves an empty list, so Feature never receives null options.
        option = option ?: emptyList()
        val key = getStringOrNull("key", map)
        val value = getStringOrNull("value", map)
        val label = getStringOrNull("label", map)
        var result: Feature? = null
        if (force) {
            if (key != null && value != null && label != null) result =
                Feature(option, key, value, label)
        } else {
            result = Feature(option, key, value, label)
        }

        return result
    }

    /**
     * Each value of the sub-map under key is turned into a Feature by an AdFlagMapper configured
     * with isKeyFeatures. A missing or empty sub-map gives an empty list, never null.
     */
    fun getFeatureList(
        key: String,
        map: Map<*, *>?,
        isKeyFeatures: Boolean
    ): List<Feature> {
        val subMap = getMap(key, map)
        var list: List<Feature>? = null
        if (subMap != null && !subMap.isEmpty()) {
            list = mapValuesSortedNumerically(
                subMap,
                AdFlagMapper(isKeyFeatures)
            )
        }
        if (list == null) list = emptyList()
        return list
    }

    /**
     * Picks the first non-empty value of site_url, externalUrl.url and linkCounterUnomas, in that
     * order. Returns an empty string when the ad is null or all three are missing or empty.
     */
    fun getAdUrl(ad: Ad?): String {
        var url = ""
        if (ad != null && ad.site_url != null && ad.site_url.isNotNullOrEmpty()) {
            url = ad.site_url!!
        } else if (ad != null && ad.externalUrl?.url != null && ad.externalUrl?.url.isNotNullOrEmpty()
        ) {
            url = ad.externalUrl?.url!!
        } else if (ad != null && ad.linkCounterUnomas != null && ad.linkCounterUnomas.isNotNullOrEmpty()
        ) {
            url = ad.linkCounterUnomas!!
        }
        return url
    }

    /**
     * A null map, a missing key and a non-map value all yield null. This lets calls nest without
     * checks, as in getStringOrNull("url", getMap("vtour", map)).
     */
    fun getMap(
        key: String,
        map: Map<*, *>?
    ): Map<*, *>? {
        return asMap(map?.get(key))
    }

    /**
     * Returns null when key is absent. When the key is present, both title and list are required.
     * A missing one makes the !! below throw NullPointerException, which is caught and logged, so
     * the result is again null. Each list value becomes a List<Feature> through StringValueMapper.
     */
    fun buildSales(
        key: String,
        map: Map<*, *>?
    ): Sales? {
        var sales: Sales? = null
        try {
            val salesMap = getMap(key, map)
            if (salesMap != null) {
                val title = getStringOrNull("title", salesMap)
                val listMap = getMap("list", salesMap)
                val list = if (listMap != null)
                    mapValuesSortedNumerically<List<Feature>>(
                        listMap,
                        StringValueMapper
                    )else null
                sales = Sales(
                    list!!,
                    title!!
                )
            }
        } catch (e: Exception) {
            Log2.logThrowable(
                "AdManager",
                e
            )
        }
        return sales
    }

    /**
     * Non-string values come back as their toString text. A JSON number that Gson read as a
     * Double, such as 3, therefore comes back as "3.0". A null map or a missing or null value
     * gives null.
     */
    fun getStringOrNull(
        key: String,
        map: Map<*, *>?
    ): String? {
        if (map != null) {
            val o = map[key]
            if (o != null) return if (o !is String) o.toString() else o
        }
        return null
    }

    /**
     * Same conversion as getStringOrNull, but for a non-null map and with an empty string in place
     * of null. It is used where the result feeds non-null fields such as the promo boxes.
     */
    fun getStringOrEmpty(
        key: String,
        map: Map<*, *>
    ): String {
        val o = map[key]
        return if (o != null) {
            if (o !is String) o.toString() else o
        } else ""
    }

    /**
     * Each value of the sub-map becomes a string through StringMapper, and a missing or empty
     * sub-map gives an empty list. buildAd reads images, plans, videos, thumbnails and tags this
     * way.
     */
    fun getStringList(
        key: String,
        map: Map<*, *>?
    ): List<String> {
        val subMap = getMap(key, map)
        var list: List<String>? = null
        if (subMap != null && !subMap.isEmpty()) {
            list = mapValuesSortedNumerically(
                subMap,
                StringMapper
            )
        }
        if (list == null) list = emptyList()
        return list
    }

    /**
     * Clears the bits of status from the ad's status by ANDing with their complement, with null
     * counting as 0. Example: status 5 minus 4 gives 5 and not 4 = 1. If nothing is left, the ad
     * gets flag 1 back through addState, whose state of 1 keeps it from calling here again. A null
     * status argument clears nothing.
     */
    fun removeState(
        status: Int?,
        ad: AdDetail?
    ) {
        val currentStatus = ad?.status
        Log2.debug(
            "AdManager", "ad: %s, remove state: %d",
            ad?.code,
            currentStatus
        )
        ad?.status = (currentStatus ?: 0) and (status ?: 0).inv()
        // With no state left the ad falls back to UNKNOWN (1)
        if (ad != null) {
            if (ad.status == 0) {
                Log2.debug(
                    "AdManager",
                    "removed all status, set unknown"
                )
                Log2.debug(
                    "AdManager",
                    "ad: %s, add state UNKNOWN",
                    ad.code
                )
                addState(1, ad)
            }
        }
    }


    /**
     * Returns a copy of propertyMap with the record's local state written over it, under keys that
     * buildAd reads, so toAdFromDetail can rebuild an Ad from a stored record. Booleans become "1"
     * or "0", the same form isTrue accepts. Null note, published status, expiry date and
     * publication type become an empty string or 0.
     */
    fun AdDetail.toStatusMap(): MutableMap<String, Any?> {
        // A missing last-view timestamp is replaced by the current time, passed through d_2.s just
        // as a stored timestamp would be. The note timestamp below follows the same rule.
        val unixLastViewDate =
            if (lastviewTimestamp != null) d_2.s(lastviewTimestamp)
                .toString() else d_2.s(
                Calendar.getInstance(Locale.ITALY).time
            ).toString()
        val unixNoteDate = if (noteTimestamp != null) d_2.s(noteTimestamp)
            .toString() else d_2.s(
            Calendar.getInstance(Locale.ITALY).time
        ).toString()
        // State 8 marks a blacklisted ad
        val hasBlackListedStatus = hasState(8, status)

        // toMutableMap makes a new map, so the record's own propertyMap is left unchanged. The
        // putAll below overwrites any of these keys the properties already hold.
        val attributes = this.propertyMap.toMutableMap()
        attributes.putAll(
            arrayOf<Pair<String, Any?>>(
                Pair<String, Any?>("status", status.toString()),
                Pair<String, Any?>("attr_num_views", numViews.toString()),
                Pair<String, Any?>("lastview_timestamp", unixLastViewDate),
                Pair<String, Any?>(
                    "note",
                    if (note != null) note else ""
                ),
                Pair<String, Any?>("note_timestamp", unixNoteDate),
                Pair<String, Any?>(
                    "has_local_changes",
                    if (hasLocalChanges == true) "1" else "0"
                ),
                Pair<String, Any?>(
                    "is_remote_disabled",
                    if (isRemoteDisabled == true) "1" else "0"
                ),
                Pair<String, Any?>(
                    "remote_timestamp",
                    remoteTimestamp?.toLong().toString()
                ),
                Pair<String, Any?>(
                    "remote_published_status",
                    if (remotePublishedStatus != null) remotePublishedStatus else ""
                ),
                Pair<String, Any?>(
                    "expireddate",
                    if (expiredDate != null) expiredDate else 0L
                ),
                Pair<String, Any?>(
                    "pubtypeid",
                    if (pubTypeId != null) pubTypeId else 0
                ),
                Pair<String, Any?>(
                    "blacklist_log_status",
                    if (hasBlackListedStatus) "1" else "0"
                )
            )
        )
        return attributes
    }

    /**
     * Reads one ad from a JSON-style map. Every lookup tolerates absence, so a sparse map still
     * yields an Ad with nulls, false values and empty lists; the few required pieces are noted
     * where they are read. isSearchResult is passed through unchanged as isPortion. gson is handed
     * to the Gson mapper objects and also serializes the whole map into plainProperties.
     */
    fun buildAd(
        map: Map<String, Any?>,
        gson: Gson,
        isSearchResult: Boolean
    ): Ad {
        val capienza = getStringOrNull("capienza", map)
        val rowTitle = getStringOrNull("row_title", map)
        val webservicesQuery = getMap("webservices_query", map)
        var agency: Agency? = null
        val agencyMap = getMap("agency", map)

        // Agency fields start from the basic map entries. The later steps fill in the address for
        // every agency, and only when is_agenzia is true do they add coordinates, schedule,
        // idagenzia and the visit-button flag.
        if (agencyMap != null) {
            val isAgency = isTrue("is_agenzia", agencyMap)
            val logo = getStringOrNull("logo", agencyMap)
            val name = getStringOrNull("name", agencyMap)
            val idAgenzia = getStringOrNull("idagenzia", agencyMap)
            val courtId = getStringOrNull("courtid", agencyMap)
            val city = getStringOrNull("city", agencyMap)
            agency = Agency(
                logo,
                null,
                null,
                null,
                isAgency,
                name,
                null,
                idAgenzia,
                courtId,
                city = city,
                schedule = null,
                phones = ArrayList(),
                hasVisitButton = false
            )

            val agencyCity = getStringOrNull("city", agencyMap)
            val addressStr = agencyMap["address"] as? String
            if (addressStr != null) {
                // The city is appended after ", " only when it is non-empty, so a missing city
                // leaves the bare address.
                agency.address = if (agencyCity.isNotNullOrEmpty()) addressStr + ", " + agencyCity else addressStr
            }

            if (agency.isAgency) {
                val coordinate = getMap("coordinate", agencyMap)
                if (coordinate != null) {
                    agency.latitude = getStringOrNull("latitude", coordinate)
                    agency.longitude = getStringOrNull("longitude", coordinate)
                }
                val schedule = getMap("schedule", agencyMap)
                if (schedule != null) {
                    // An empty schedule map leaves schedule null. A non-empty one without a today
                    // entry still builds a day with an empty label, an empty status and no
                    // periods. With no week entry, the week list is null.
                    if (!schedule.isEmpty()) {
                        val today = getMap("today", schedule)
                        val day = getStringOrNull("label", today)
                        val daySchedule = getStringOrNull("status", today)
                        val scheduleObj = AgencySchedule(
                            AgencyScheduleDay(
                                day ?: "",
                                getStringList("period", today),
                                daySchedule ?: ""
                            ),
                            getMap("week", schedule)?.let { mapValuesSortedNumerically(it, AgencyScheduleMapper) }
                        )
                        agency.schedule = scheduleObj
                    }
                    agency.city = getStringOrNull("city", agencyMap)
                }
                agency.idagenzia = getStringOrNull("idagenzia", agencyMap)
                agency.hasVisitButton = isTrue("hasVisitButton", agencyMap)
            }
            // Each phone entry is handed to an AgencyPhoneAction built on this agency, whose
            // phones list starts empty above.
            val agencyPhonesFromService = getMap("phones", agencyMap)
            if (agencyPhonesFromService != null) {
                if (!agencyPhonesFromService.isEmpty()) {
                    forEachValue(
                        agencyPhonesFromService,
                        AgencyPhoneAction(agency)
                    )
                }
            }
        }
        // Only the exact strings "1", "10" and "100" set isAsta. Any other value, a number object
        // or a missing key leaves it false.
        val astaValue = map["is_asta"]
        var isAsta = false
        when(astaValue){
            "1" -> isAsta = true
            "10" -> isAsta = true
            "100" -> isAsta = true
        }
        // Either of the two v2 flags makes isAstaV2 true.
        val isAstaV2Or2 = isTrue("is_asta_v2", map) || isTrue("is_asta_v2_linked", map)
        val extDetailMap = getMap("extDetail", map)
        // The cast has no check. A non-map value here throws ClassCastException, while a missing
        // key gives null.
        val prezzoStanza = map["prezzo_stanza"] as Map<String, String>?
        val priceDetail = getMap("p_d", map)
        var price: DiscountedPrice? = null
        // A price detail map always produces a DiscountedPrice, even when both of its fields are
        // absent.
        if (priceDetail != null) {
            price = DiscountedPrice(
                getStringOrNull("start_price", priceDetail),
                getStringOrNull("discount", priceDetail)
            )
        }
        val imagesTitles = getStringList("immagini", map)
        val planimetrieTitles = getStringList("planimetrie", map)
        val imagesTitlesLabels = getMap("immagini_labels", map)
        val imageTitles = if (imagesTitlesLabels != null)
            // mapIndexRange gets the label map together with the number of image URLs, and keeps
            // each value only if it is a string. Without a label map the list is empty.
            mapIndexRange(imagesTitlesLabels, imagesTitles.size) { it as? String }
        else
            emptyList()

        val planimetrieTitlesLabels = getMap("planimetrie_labels", map)

        val planTitles = if (planimetrieTitlesLabels != null)
            mapIndexRange(planimetrieTitlesLabels, planimetrieTitles.size) { it as? String }
        else
            emptyList()


        val costs = getFeatureList("costs", map, false)
        val isStanza = isTrue("is_stanza", map)
        val roomsInfo = getMap("rooms_info", map)

        var roomsInfoList: List<Section>? = null
        // Room details and roommates are read only for a room listing (is_stanza true). Otherwise
        // both stay empty even when present in the map.
        if (isStanza && roomsInfo != null) {
            roomsInfoList = mapEntriesSortedNumerically<Section>(
                roomsInfo,
                SectionMapper("rooms_info")
            ).toList()
        }
        if (roomsInfoList == null) roomsInfoList = emptyList()

        val inquilini = getMap("roomates", map)

        var inquiliniList: List<Section>? = null
        if (isStanza && inquilini != null) {
            inquiliniList = mapEntriesSortedNumerically<Section>(
                inquilini,
                SectionMapper("roomates")
            ).toList()
        }
        if (inquiliniList == null) inquiliniList = emptyList()

        val externalUrlMap = getMap("externalUrl", map)

        var externalUrl: ExternalUrl? = null
        if (externalUrlMap != null) {
            val url = getStringOrNull("url", externalUrlMap)
            val label = getStringOrNull("label", externalUrlMap)
            // An external link needs both a non-empty url and a non-empty label; otherwise
            // externalUrl stays null.
            if (url != null && !url.isEmpty() && label != null && !label.isEmpty()) {
                externalUrl = ExternalUrl(url, label)
            }
        }


        val creationDateString = map["creation_date"]

        var creationDate: Date? = null
        // The value's text must parse as a whole number of milliseconds. Text such as "1.7E12"
        // makes Long.valueOf throw NumberFormatException, which buildAd does not catch.
        if (creationDateString != null) creationDate =
            Date(java.lang.Long.valueOf(creationDateString.toString()))


        val adsFlags = getMap("adsFlags", map)
        val isDC = isTrue("is_doppio_contratto", map)
        val doppioContratto = map["doppio_contratto"] as? Map<String, String>

        val language = map["description_language"]
        val token = map["description_token"]

        // Translation is offered only when the language, the token and the webservices query are
        // all present and the language differs, ignoring case, from HttpClient.defaultLanguage().
        // The same flag later decides whether translationToken and descriptionLanguage are set.
        val hasTranslateLink = language != null && token != null && webservicesQuery != null &&
                !language.toString().equals(HttpClient.defaultLanguage(), ignoreCase = true)

        val presentedBy = getStringOrNull("presented_by", map)
        val analytics = getMap("analytics", map)
        val id = getStringOrNull("id", map)

        return Ad(
            id,
            null,
            false,
            isTrue("is_nuove_costruzioni", map),
            getStringOrNull("description", map),
            getStringOrNull("city", map),
            run {
                // Normalises the price text to an integer string. "1.5E5" becomes "150000" through
                // a Double, and "150000.50" is cut at the dot to "150000". Other text passes
                // unchanged, as does exponent text that does not parse.
                var prezzo = getStringOrNull("prezzo", map)
                if (prezzo != null) {
                    prezzo = if (prezzo.contains("E"))
                        prezzo.toDoubleOrNull()?.toLong()?.toString() ?: prezzo
                    else if (prezzo.contains("."))
                        prezzo.substring(0, prezzo.indexOf("."))
                            .toString()
                    else
                        prezzo
                }
                var prezzo2 = SearchUtils.asInt(prezzo).toLong()

                // Without a price, fall back to the digits of the formatted price label
                if (prezzo2 == 0L) {
                    val prezzo_formatted_label =
                        getStringOrNull("prezzo_formatted_label", map)
                    var prezzo_noformatted: String? = null
                    if (prezzo_formatted_label != null) {
                        if (prezzo_formatted_label.isNotNullOrEmpty()) {
                            // The label is reduced by toNumeric and the result is parsed with
                            // toLong. If that throws NumberFormatException, the exception is
                            // logged and the price stays 0.
                            prezzo_noformatted =
                                prezzo_formatted_label.toNumeric()
                        }
                        if (prezzo_noformatted.isNotNullOrEmpty()) {
                            try {
                                prezzo2 = prezzo_noformatted?.toLong() ?: 0L
                            } catch (e: NumberFormatException) {
                                Log2.debug(
                                    "AdManager",
                                    "NumberFormatException prezzo: %s",
                                    e.toString()
                                )
                            }
                        }
                    }
                }
                prezzo2
            },
            getStringOrNull("prezzo_formatted_label", map),
            getStringOrNull("contr", map),
            getStringList("immagini", map),
            getStringList("immagini_hd", map),
            videos = getStringList("videos", map),
            planimetrie = getStringList("planimetrie", map),
            planimetrieHd = getStringList("planimetrie_hd", map),
            veltaVo = getStringOrNull("url", getMap("vtour", map)),
            latitude = getStringOrNull("latitude", map),
            longitude = getStringOrNull("longitude", map),
            nomeContratto = getStringOrNull("contr_nome", map),
            remote_id = if (webservicesQuery != null) getStringOrNull("aid", webservicesQuery) else null,
            tipologia = run {
                // Joins both types with a comma when both are present, so "A" and "B" give "A, B".
                // With only the second present, it is used alone.
                var tipologia = getStringOrNull("tipologia", map)
                val tipologia2 = getStringOrNull("tipologia2", map)
                if (tipologia2.isNotNullOrEmpty()) {
                    tipologia = if (tipologia != null && !tipologia.isEmpty()) {
                        arrayOf(tipologia, tipologia2).joinToString(", ")
                    } else {
                        tipologia2
                    }
                }
                // For a room price map, label_1 replaces the type when both label_1 and prezzo_1
                // exist, or else label_2 when both label_2 and prezzo_2 do. Otherwise the type
                // built above stays.
                if (prezzoStanza != null) {
                    val label1 = getStringOrNull("label_1", prezzoStanza)
                    val p1 = getStringOrNull("prezzo_1", prezzoStanza)
                    val p2 = getStringOrNull("prezzo_2", prezzoStanza)
                    val label2 = getStringOrNull("label_2", prezzoStanza)
                    if (p1 != null && label1 != null) {
                        tipologia = getStringOrNull("label_1", prezzoStanza)
                    } else if (p2 != null && label2 != null) {
                        tipologia = getStringOrNull("label_2", prezzoStanza)
                    }
                }
                tipologia
            },
            flagind = getStringOrNull("flagind", map),
            catId = getStringOrNull("cat_id", map),
            address1 = getStringOrNull("address1", map),
            address2 = getStringOrNull("address2", map),
            address3 = getStringOrNull("address3", map),
            address4 = getStringOrNull("address4", map),
            region = getStringOrNull("region", map),
            geoHash = getStringOrNull("geoHash", map),
            webservices_query = map["webservices_query"] as Serializable?,
            tipId = getStringOrNull("tip_id", map),
            agency = agency,
            isAstaV2 = isAstaV2Or2,
            extDetail = if (extDetailMap != null) ExtDetail(
                SearchUtils.asInt(getStringOrNull("count_immobili", extDetailMap)),
                buildSales("storico_vendite", extDetailMap),
                buildSales("dett_vendite", extDetailMap),
                try {
                    // The title is required. A moddep map without one throws at the !!, the error
                    // is logged, and moddep becomes null while the rest of extDetail is still
                    // built.
                    val moddepMap = getMap("moddep", extDetailMap)
                    if (moddepMap != null) ModDep(getFeatureList("list", moddepMap, false), getStringOrNull("title", moddepMap)!!) else null
                } catch (e: Exception) {
                    Log2.logThrowable(
                        "AdManager",
                        e
                    )
                    null
                },
                try {
                    // A documents map without a list or a title still builds Documents, with an
                    // empty list or an empty title. Any exception while building it is logged and
                    // gives null.
                    val mapDocumenti = getMap("documents", extDetailMap)
                    if (mapDocumenti == null) null else Documents(
                        getMap("list", mapDocumenti)?.let {
                            mapValuesSortedNumerically(it, DocMapper)
                        } ?: emptyList(),
                        getStringOrNull("title", mapDocumenti) ?: ""
                    )
                } catch (e: Exception) {
                    Log2.logErrorWithCause(
                        "AdManager",
                        "building error",
                        e
                    )
                    null
                },
                getMap("details", extDetailMap)?.let {
                    mapValuesSortedNumerically(it, MapListMapper)
                } ?: emptyList(),
                getMap("immobili", extDetailMap)?.let {
                    mapValuesSortedNumerically(it, GsonAdMapper2(gson))
                } ?: emptyList(),
                if (getMap("astaPvp", extDetailMap) != null) AuctionPvp(
                    getStringOrNull(
                        "url",
                        getMap("astaPvp", extDetailMap)
                    )
                ) else null
            ) else null,
            lastMessage = if (getMap("last_message", map) != null) LastMessagingThread(
                getStringOrNull("threadId", getMap("last_message", map)) ?: "",
                getStringOrNull(
                    "createdAt",
                    getMap("last_message", map)
                )?.let { toWholeLong(it) } ?: 0L,
                getStringOrNull("type", getMap("last_message", map)) ?: ""
            ) else null,
            detailInfoList = ArrayList<DetailInfo>(
                buildList {
                    // Builds the detail rows in a fixed order: income and walls for rty "co", the
                    // coworking counts for rty "cw", then capacity, rooms, bathrooms, units,
                    // floor, surface, luxury and bedrooms. Each row appears only when its value is
                    // a string, or for luxury when is_luxury is "1".
                    if (map["rty"] == "co") {
                        val income = map["income"] as? String
                        if (income != null)
                            add(DetailInfo(DetailInfo.Type.Income, income))
                        val wall = map["wall"] as? String
                        if (wall != null)
                            add(DetailInfo(DetailInfo.Type.Walls, wall))
                    }

                    //COWORKING
                    if (map["rty"] == "cw") {
                        val flexPlaces = map["formatted_posti_flex_label"] as? String
                        if (flexPlaces != null)
                            add(DetailInfo(DetailInfo.Type.FlexPlaces, flexPlaces))
                        val fixedPlaces = map["formatted_posti_fissi_label"] as? String
                        if (fixedPlaces != null)
                            add(DetailInfo(DetailInfo.Type.FixedPlaces, fixedPlaces))
                        val offices = map["formatted_uffici_label"] as? String
                        if (offices != null)
                            add(DetailInfo(DetailInfo.Type.Offices, offices))
                        val meetingRooms = map["formatted_sale_riunioni_label"] as? String
                        if (meetingRooms != null)
                            add(DetailInfo(DetailInfo.Type.MeetingRooms, meetingRooms))
                    }
                    val capacity = map["capienza"] as? String
                    if (capacity != null)
                        add(DetailInfo(DetailInfo.Type.Capacity, capacity))
                    val rooms = map["formatted_rooms_label"] as? String
                    if (rooms != null)
                        add(DetailInfo(DetailInfo.Type.Rooms, rooms))
                    val bathrooms = map["formatted_bathrooms_label"] as? String
                    if (bathrooms != null)
                        add(DetailInfo(DetailInfo.Type.Bathrooms, bathrooms))

                    // For a v2 auction the unit count comes from extDetail; otherwise it comes
                    // from the top level.
                    val countImmobili = if (map["is_asta_v2"] == "1") {
                        val extDetail = map["extDetail"] as? Map<*, *>
                        extDetail?.get("count_immobili") as? String
                    } else {
                        map["count_immobili"] as? String
                    }
                    // toInt throws on text that is not an integer, such as "3.0". A missing count
                    // means 1. Counts of 1 or less add no row, so "3" gives a Units row of 3 while
                    // a single unit adds nothing.
                    val units = countImmobili?.toInt() ?: 1
                    if(units > 1){
                        add(DetailInfo(DetailInfo.Type.Units, units.toString()))
                    }
                    val floor = map["piano"] as? String
                    if (floor != null){
                        add(DetailInfo(DetailInfo.Type.Floor, floor))
                    }
                    val surface = map["formatted_surface_label"] as? String
                    if (surface != null){
                        add(DetailInfo(DetailInfo.Type.Surface, surface))
                    }
                    val isLuxury = map["is_luxury"]
                    if (isLuxury == "1") {
                        // The luxury row holds the localised text of R.string._lusso, read through
                        // AppProvider's context, rather than a value from the map.
                        val lusso = AppProvider.context().getString(R.string._lusso)
                        add(DetailInfo(DetailInfo.Type.Luxury, lusso))
                    }

                    val bedroom = map["bedroom"] as? String
                    if (bedroom != null) add(
                        DetailInfo(
                            DetailInfo.Type.Bedrooms,
                            bedroom
                        )
                    )
                }
            ),
            immobili = getMap("dettaglioImmobili", map)?.let {
                mapValuesSortedNumerically(it, GsonAdMapper(gson))
            } ?: emptyList(),
            porzioni = getMap("porzioni", map)?.let {
                mapValuesSortedNumerically(it, GsonAdListMapper(gson))
            } ?: emptyList(),
            lotti = getMap("lotti", map)?.let {
                mapValuesSortedNumerically(it, GsonAdMapper(gson))
            } ?: emptyList(),
            mortgageDetail = if (getMap("mutuiDetail", map) != null) MortgageDetail(
                getStringOrNull("durata", getMap("mutuiDetail", map)) ?: "",
                getStringOrNull("rata", getMap("mutuiDetail", map)) ?: "",
                getStringOrNull("tasso", getMap("mutuiDetail", map)) ?: "",
                getStringOrNull("importo", getMap("mutuiDetail", map)) ?: "",
                getStringOrNull("perc_mutuo", getMap("mutuiDetail", map)) ?: "",
                getStringOrNull(
                    "perc_anticipo",
                    getMap("mutuiDetail", map)
                ) ?: "",
                getStringOrNull(
                    "prezzo",
                    getMap("mutuiDetail", map)
                ) ?: "",
                getStringOrNull("url", getMap("mutuiDetail", map)) ?: "",
                getStringOrNull("visibility", getMap("mutuiDetail", map))
                    ?: "1",
                getStringOrNull(
                    "widget_version",
                    getMap("mutuiDetail", map)
                ),
                getStringOrNull(
                    "url_banner",
                    getMap("mutuiDetail", map)
                ),
                getStringOrNull(
                    "secondaryUrl",
                    getMap("mutuiDetail", map)
                )
            ) else null,
            keyFeatures = getFeatureList("keyFeatures", map, true),
            formatted_rooms_label = getStringOrNull("formatted_rooms_label", map),
            formatted_rooms_label_results = getStringOrNull("formatted_rooms_label_results", map),
            formatted_rooms_label_results_ext = getStringOrNull("formatted_rooms_label_results_ext", map),
            formatted_surface_label = getStringOrNull("formatted_surface_label", map),
            prezzo_formatted_label_range = getStringOrNull("prezzo_formatted_label_range", map),
            rooms = getStringOrNull("rooms", map),
            bedrooms = getStringOrNull("bedroom", map),
            isFull = isTrue("is_full_detail", map),
            rif = getStringOrNull("riferimento", map),
            brokerageId = getStringOrNull("brokerageId", map),
            surface = SearchUtils.asInt(getStringOrNull("surface", map)),
            isLuxury = isTrue("is_luxury", map),
            prezzo_stanza = prezzoStanza,
            disp_letto = getStringOrNull("disp_letto", map),
            likes = getStringOrNull("pref_number", map) ?: "0",
            dislikes = getStringOrNull("unpref_number", map) ?: "0",
            is_asta = isAsta,
            isRemote_disabled = isTrue("is_remote_disabled", map),
            isStanza = isStanza,
            discountedPrice = price,
            imageLabels = imageTitles as List<String>,
            planLabels = planTitles as List<String>,
            videosThumbs = getStringList("videos_thumbs", map),
            prezzo_label = getStringOrNull("prezzo_label", map),
            floor = getStringOrNull("piano", map),
            featuresTags = getStringList("featuresTags", map),
            costs = costs,
            schedules = getFeatureList("orari", map, false),
            linkCounterUnomas = getStringOrNull("linkCounterUnomas", map),
            fotoPlan = getMap("fotoplan", map)?.let { fotoplan ->
                getStringOrNull("url", fotoplan) },
            agent = map["agent"]?.let { dataAgent ->
                val dataAgentMap = dataAgent as Map<*, *>
                // When present, agent must be a map, since the cast above is not a safe cast. The
                // brokerage entry is optional, and its expiration date goes through toWholeLong so
                // both integer and exponent text parse.
                val agentBrokerageMap = dataAgentMap["brokerage"] as? Map<*, *>
                val brokerage = agentBrokerageMap?.let {
                    Brokerage(
                        agentBrokerageMap["mandateExpirationDate"]?.toString()
                            ?.let { toWholeLong(it) },
                        agentBrokerageMap["mandateType"]?.toString(),
                    )
                }
                Agent(
                    dataAgentMap["name"] as? String,
                    dataAgentMap["surname"] as? String,
                    dataAgentMap["thumb"] as? String,
                    dataAgentMap["role"] as? String,
                    brokerage
                )
            },
            roomsInfo = roomsInfoList,
            roomMates = inquiliniList,
            isLot = isTrue("is_lot", map),
            site_url = getStringOrNull("site_url", map),
            consistency = getMap("consistenze", map)?.let { consistenze ->
                val totals = getFeatureList("tot", consistenze, false)
                // Header values are flattened into Features that carry only a label. Header, rows
                // and totals are read separately, and consistency is null only when all three are
                // empty.
                val header = (
                    getMap("header", consistenze)?.let {
                        mapValuesSortedNumerically<List<String>>(it, MapListMapper2)
                    } ?: emptyList()
                ).flatten().map { Feature(key = null, value = null, label = it) }
                val rows = getMap("rows", consistenze)?.let {
                    mapValuesSortedNumerically<List<String>>(it, MapListMapper2)
                } ?: emptyList()
                if (totals.isNotEmpty() || header.isNotEmpty() || rows.isNotEmpty()) Consistency(header, rows, totals) else null
            },
            formatted_bathrooms_label = getStringOrNull("formatted_bathrooms_label", map),
            energyClass = run {
                // energyClass is never null here. With no energy_class map, both getMap and
                // getFeatureList return empty results, giving an EnergyClass with two empty
                // arrays.
                val energyClass = getMap("energy_class", map)
                val consumptions =
                    getMap("consumptions", energyClass)
                val energyClassConsumptions = (consumptions?.let {
                    mapValuesSortedNumerically<Consumption>(it, ConsumptionMapper)
                } ?: emptyList()).toTypedArray()
                val features = getFeatureList("features", energyClass, false)
                EnergyClass(
                    energyClassConsumptions,
                    features.toTypedArray()
                )
            },
            isAdNew = isTrue("new",adsFlags),
            visibilityFlag = buildFeature(if (adsFlags != null) getMap("visibility", adsFlags) else null, false),
            plainProperties = gson.toJson(map),
            is_doppio_contratto = isDC,
            doppio_contratto = if(isDC) doppioContratto else null,
            canBeTranslated = hasTranslateLink,
            translationToken = if(hasTranslateLink) token.toString() else null,
            descriptionLanguage = if(hasTranslateLink) language.toString() else null,
            presentedBy = presentedBy,
            capienza = capienza,
            isPortion = isSearchResult,
            rowTitle = rowTitle,
            creationDate = creationDate,
            isUnread = isTrue("isUnread", map),
            analytics = analytics as? Serializable,
            advPromoBoxes = getMap("enelPromoBoxes", map)?.let { promoBoxes ->
                promoBoxes.map { (_, values) ->
                    val values = values as Map<String, String>
                    // A type of "gas" maps to GAS and "luce" to ELECTRICITY; any other or missing
                    // type maps to UNKNOWN. Every text field falls back to an empty string. Each
                    // promo value must be a map, because it is cast without a check.
                    AdvPromoBox(
                        type = when (getStringOrEmpty(
                            "type",
                            values
                        )) {
                            "gas" -> PromoType.GAS
                            "luce" -> PromoType.ELECTRICITY
                            else -> PromoType.UNKNOWN
                        },
                        link = getStringOrEmpty("link", values),
                        title = getStringOrEmpty("title", values),
                        subtitle = getStringOrEmpty("subtitle", values),
                        buttonLabel = getStringOrEmpty("buttonLabel", values)
                    )
                }
            }
        )
    }

    /**
     * A present source_code marks a spam slot. It must be a String, and row_height, if any, must
     * also be a String, read as an int by SearchUtils.asInt. Without source_code the map is read
     * as a normal ad with isSearchResult false.
     */
    fun buildAdOrSpam(
        map: Map<String, Any?>,
        gson: Gson
    ): CarouselAd {
        return if (map["source_code"] == null) buildAd(map, gson, false) else SpamAd(
            map["source_code"] as String,
            SearchUtils.asInt(
                map["row_height"] as String?
            )
        )
    }

    /**
     * Rebuilds the Ad from the record's stored JSON properties, parsed by Gson into a map. It then
     * overrides isRemote_disabled with the record's own flag, where null means false. status must
     * be non-null or the !! throws. expiredDate is 0, so map reports the result as not expired.
     */
    fun AdDetail.toAdWithStatus(
        gson: Gson
    ): AdResponse {
        val tMap: Map<*, *> =
            gson.fromJson(properties, Map::class.java)
        // The cast to string keys holds for any map Gson builds from a JSON object, since JSON
        // object keys are strings.
        val adMapped = buildAd(tMap as Map<String, Any?>, gson, false)
        adMapped.isRemote_disabled = isRemoteDisabled ?: false
        return AdResponse(
            ad = adMapped,
            adStatus = status!!,
            note = note,
            remotePublishedStatus = null,
            pendingTransaction = null,
            expiredDate = 0L
        )
    }


    /**
     * Unlike toAdWithStatus, this feeds buildAd the map from toStatusMap. Local fields such as
     * note and is_remote_disabled therefore come from the record's own fields, in the "1"/"0" form
     * that isTrue reads. A null status becomes 0 instead of throwing, and expiredDate is again 0.
     */
    fun AdDetail.toAdFromDetail(gson: Gson): AdResponse {
        return AdResponse(
            buildAd(
                toStatusMap(),
                gson,
                false
            ),
            status ?: 0,
            note, null, null, 0L
        )
    }

    /** The list item of [ad]: [status] holds its saved (4) and hidden (8) flags, [note] the user's note. */
    fun toAdUiModel(ad: Ad, status: Int = 1, note: String? = null): app.ui.model.AdUiModel = app.ui.model.AdUiModel(
        ad.id.orEmpty(), ad.agency, ad.brokerageId.orEmpty(), status, ad.prezzo_formatted_label.orEmpty(),
        listOfNotNull(ad.address1, ad.address2).joinToString(", "), ad.geoHash.orEmpty(),
        SearchUtils.toDouble(ad.latitude), SearchUtils.toDouble(ad.longitude), ad.tipologia.orEmpty(),
        ad.formatted_surface_label.orEmpty(), ad.isLuxury, ad.formatted_rooms_label.orEmpty(),
        ad.formatted_bathrooms_label.orEmpty(), ad.immobili.size.takeIf { it > 0 }?.toString().orEmpty(), note,
        ad.detailInfoList, ad.immagini, ad.planimetrie, ad.immagini_count, ad.planimetrie_count, ad.isAdNew,
        false, ad.isNewConstruction(), emptyList(), ad.discountedPrice?.startPrice,
        ad.discountedPrice?.discount.orEmpty(), ad.floor.orEmpty(), ad.visibilityFlag, false, 0, ad.isUnread, ad,
    )
}
