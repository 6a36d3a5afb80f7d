/*
 * Sorts ads from an online list response against locally held data to find which need adding,
 * updating or downloading, and builds related action and filter maps. buildSyncQueues drives the
 * main path. It skips online entries that lack rty or aid or are already keyed in localAd. For
 * each other ad it fetches the stored detail from localDataSource and queues the ad for adding
 * when no detail exists, or for modifying when any compared field differs; both kinds are also
 * queued for download. Every method keys ads by the aid text from buildAdKey and reports its
 * outcome through "0"/"1" string flags in the returned map.
 */
package app.zenderel

import ads.AdHelper2
import ad.repository.AdDao
import app.json.SanitizingMap
import app.json.asList
import app.json.asStringMap
import app.json.pairsToMap
import app.json.removeEmptyValues
import app.json.sanitizingMapOf
import app.util.mapValuesSortedNumericallyByKey
import com.google.gson.internal.c_2
import com.google.gson.internal.d_2
import java.io.Closeable
import java.util.Calendar
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import logging.Log2

class AdSyncProcessor(
    val localDataSource: AdDao,
    val adHelper: AdHelper2
) : Closeable {

    /**
     * Stores under "actions" the result of mapValuesSortedNumericallyByKey over keyHashFlagsLabel,
     * using an ActionMapper that carries this processor, onlineTokenActions and adFlags.
     */
    fun buildActions(
        adFlags: Map<String, Any?>,
        keyHashFlagsLabel: HashMap<String, Any?>,
        onlineTokenActions: LinkedHashMap<String, Any?>
    ): SanitizingMap {
        val result = sanitizingMapOf()
        result["actions"] = keyHashFlagsLabel.mapValuesSortedNumericallyByKey(
            ActionMapper(this, onlineTokenActions, adFlags)
        )
        return result
    }

    /**
     * Sets found to "1" only when has_local_changes is present and not the string "0", and
     * onlineTokenActions has no entry for the ad's id; error stays "0". Example: has_local_changes
     * "1" and id "42" gives found "1", unless "42" is a key of onlineTokenActions.
     */
    fun checkLocalChange(
        adFlags: Map<String, Any?>,
        localAd: LinkedHashMap<String, Any?>,
        onlineTokenActions: LinkedHashMap<String, Any?>
    ): SanitizingMap {
        val result = pairsToMap("error" to "0", "found" to "0")
        // The comparison is with the string "0", so a numeric 0 counts as a local change.
        if (localAd["has_local_changes"] != null && "0" != localAd["has_local_changes"]) {
            val aid = localAd["id"]

            when (onlineTokenActions[aid] == null) {
                true -> result["found"] = "1"
                else -> Log2.debug("ZendeRelRuntimeEnvironment", "Skipping monkey (4) mod for ad: %s", aid)
            }
        }
        return result
    }

    // Checks whether the "|"-separated flag list contains the given flag, ignoring case
    fun containsFlag(s: String?, flag: String): Boolean {
        // Null gives false, and pieces are not trimmed, so "saved| recent" matches saved but not
        // recent.
        return s != null && s.split("|").any { it.equals(flag, true) }
    }

    /**
     * The key is the ad's aid: the id the app stores its ads under (AdDetail.adId, the ad's "id",
     * which the web services give as its aid). Callers check rty and aid first.
     */
    fun buildAdKey(adInfo: Map<String, Any?>): String {
        // A missing aid renders as the text "null" here.
        return "${adInfo["aid"]}"
    }

    /**
     * Returns error "1" and no list unless remoteData has data and a code equal to the string "0".
     * Otherwise list holds the key of each online ad that has rty and aid, is present in localAd
     * and is absent from monkeyAction. For aid 5 in localAd and aid 6 not in it, list is ["5"]. A
     * null from asList gives an empty list.
     */
    fun filterValidAds(
        adsFlags: Map<String, Any?>,
        localAd: LinkedHashMap<String, Any?>,
        remoteData: Map<String, Any?>,
        monkeyAction: LinkedHashMap<String, Any?>
    ): SanitizingMap {
        val result = sanitizingMapOf()
        result["error"] = "0"

        if (remoteData["data"] != null && remoteData["code"] != null && remoteData["code"] == "0") {
            result["list"] = remoteData["data"].asStringMap()["list"].asList()
                ?.mapNotNull { data ->
                    val adInfo = data as Map<String, Any?>
                    when {
                        adInfo["rty"] == null || adInfo["aid"] == null -> {
                            Log2.info("ZendeRelRuntimeEnvironment", "Skipping invalid ad", null, c_2.H(data.toString()))
                            null
                        }

                        else -> buildAdKey(adInfo).let { adKey ->
                            if (localAd[adKey] == null || monkeyAction[adKey] != null) {
                                Log2.debug("ZendeRelRuntimeEnvironment", "Skipping monkey (3) mod for ad: %s", adKey)
                                null
                            } else {
                                adKey
                            }
                        }
                    }
                }
                ?: emptyList<String>()
            return result
        }

        result["error"] = "1"
        return result
    }

    /**
     * Returns only success "0" when data is missing or code is not the string "0". Otherwise each
     * valid online ad not keyed in localAd ends in the add queue or the mod queue, or is dropped
     * as up to date. Each queued ad also gets an AdInfo of its aid and rty for download.
     */
    fun buildSyncQueues(
        adFlags: Map<String, Any?>,
        remoteData: Map<String, Any?>,
        localAd: LinkedHashMap<String, Any?>
    ): SanitizingMap {
        val result = pairsToMap("success" to "0")

        if (remoteData["data"] == null || remoteData["code"] == null || "0" != remoteData["code"]) {
            return result
        }

        val addQueue: MutableList<SanitizingMap> = mutableListOf()
        val modQueue: MutableList<SanitizingMap> = mutableListOf()
        val downloadQueue: MutableList<AdInfo> = mutableListOf()

        remoteData["data"].asStringMap()["list"].asList()
            ?.forEach { ad ->
                val onlineAd = ad as Map<String, Any?>
                val aid = onlineAd["aid"]
                val rty = onlineAd["rty"]

                rty ?: run {
                    Log2.info("ZendeRelRuntimeEnvironment", "Skipping invalid ad", null, c_2.H(ad.toString()))
                    return@forEach
                }

                aid ?: run {
                    Log2.info("ZendeRelRuntimeEnvironment", "Skipping invalid ad", null, c_2.H(ad.toString()))
                    return@forEach
                }

                val mid = buildAdKey(onlineAd)

                if (localAd[mid] != null) {
                    Log2.debug("ZendeRelRuntimeEnvironment", "Skipping monkey (2) mod for ad: %s", mid)
                    return@forEach
                }

                // Missing view and note timestamps fall back to the current time, and a missing
                // remote timestamp becomes the text "null". expireddate stays a Long, 0 when
                // absent.
                val localAdInfo = (localDataSource.getAdDetailById(mid))?.let {
                    mapOf(

                        "status" to it.status.toString(),
                        "lastview_timestamp" to (it.lastviewTimestamp?.let { date -> d_2.s(date).toString() }
                            ?: d_2.s(Calendar.getInstance(Locale.ITALY).time).toString()),
                        "note_timestamp" to (it.noteTimestamp?.let { date -> d_2.s(date).toString() }
                            ?: d_2.s(Calendar.getInstance(Locale.ITALY).time).toString()),
                        "remote_timestamp" to "${it.remoteTimestamp?.toLong()}",
                        "remote_published_status" to "${it.remotePublishedStatus ?: ""}",
                        "expireddate" to (it.expiredDate ?: 0L),
                    )
                }

                if (localAdInfo == null) {
                    val addEntry = pairsToMap(
                        "online" to ad,
                        "mid" to mid
                    )
                    removeEmptyValues(addEntry)
                    addQueue.add(addEntry)
                    downloadQueue.add(AdInfo("$aid", "$rty"))
                    return@forEach
                }

                // Returns false as soon as one check differs. Every comparison is by toString
                // text, so both sides must render alike. An online ad_ts that is missing while the
                // stored one is "null" still counts as different.
                val isUpToDate = run {
                    if (localAdInfo["remote_timestamp"]?.toString() != onlineAd["ad_ts"]?.toString()) {
                        return@run false
                    }

                    if (containsFlag(onlineAd["adstate"]?.toString(), "saved")) {
                        val onlineNoteTs = onlineAd["note_ts"]?.toString()
                        if (!onlineNoteTs.isNullOrEmpty() && localAdInfo["note_timestamp"]?.toString() != onlineNoteTs) {
                            return@run false
                        }
                    }

                    // Unlike the saved check, this compares even when lastview_ts is missing, and
                    // a missing value never equals the stored text.
                    if (containsFlag(onlineAd["adstate"]?.toString(), "recent")
                        && (localAdInfo["lastview_timestamp"]?.toString() != onlineAd["lastview_ts"]?.toString())) {
                        return@run false
                    }

                    // Both published checks are skipped when the online value is empty or absent.
                    if (containsFlag(onlineAd["adstate"]?.toString(), "published")) {
                        val onlinePubType = onlineAd["pubtype"]?.toString()
                        if (!onlinePubType.isNullOrEmpty()
                            && localAdInfo["remote_published_status"]?.toString() != onlinePubType) {
                            return@run false
                        }
                    }

                    if (containsFlag(onlineAd["adstate"]?.toString(), "published")) {
                        val onlinePubScad = onlineAd["pubscad"]?.toString()
                        if (!onlinePubScad.isNullOrEmpty() && localAdInfo["expireddate"]?.toString() != onlinePubScad) {
                            return@run false
                        }
                    }

                    // The local status must equal the OR of the flags listed in the online ad state
                    val localStatus = localAdInfo["status"] ?: return@run false
                    // Example: adstate "saved|recent" with saved=1 and recent=2 gives 3, which the
                    // local status must equal. A flag absent from adFlags adds nothing, as when the
                    // status is stored.
                    val localStatusValue = localStatus.toString().toIntOrNull()
                    var onlineStatus = 0
                    onlineAd["adstate"]?.toString()?.split("|")?.forEach {
                        // A flag value that is not an integer string throws NumberFormatException.
                        onlineStatus = onlineStatus or (adFlags[it]?.toString()?.toInt() ?: 0)
                    }

                    // A non-numeric stored status counts as out of date.
                    localStatusValue != null && localStatusValue == onlineStatus
                }

                if (isUpToDate) {
                    return@forEach
                }

                val modEntry = pairsToMap(
                    "online" to ad,
                    "mid" to mid
                )
                removeEmptyValues(modEntry)
                modQueue.add(modEntry)
                downloadQueue.add(AdInfo("$aid", "$rty"))
            }

        // Example: 250 sorted ads give blocks of 100, 100 and 50.
        val downloadList = downloadQueue.sortedWith(AdInfoComparator)
        result["add_queue"] = addQueue
        result["mod_queue"] = modQueue
        // One query map (AdQueryBuilder) per block of up to 100 ads, as downloadCachedAds reads them.
        result["download_queue"] = downloadList.chunked(100).map(AdQueryBuilder)
        result["success"] = "1"
        return result
    }

    /**
     * Closes nothing; localDataSource and adHelper are not released here.
     */
    override fun close() {

    }
}
