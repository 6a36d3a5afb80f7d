package ad.sync

import ad.listing.AdMapper
import ad.listing.AdRepository
import android.content.ContentValues
import android.os.RemoteException
import androidx.core.content.contentValuesOf
import app.zenderel.AdRequestProvider
import app.zenderel.AdSyncProcessor
import app.zenderel.ContentValuesFactory
import app.zenderel.SearchWebservice
import search.SearchUtils
import app.sync.SyncAdMapper
import app.util.mapValuesSortedNumerically
import com.google.gson.Gson
import it.mivenia.android.domain.DomainMapper
import it.mivenia.android.model.entity.AdDetail
import it.mivenia.android.model.entity.User
import it.mivenia.android.sync.SyncException
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import logging.Log2
import rx.exceptions.OnErrorNotImplementedException

/**
 * Handles ads synchronization. Performs operations with the network data source
 * available to update the ads up-to-date remote state.
 */
class AdSyncer(
        private val user: User,
        private val environmentFactory: AdRequestProvider,
        val adSyncNetworkDataSource: SearchWebservice,
        private val adRepository: AdRepository,
        valuesBuilder: SyncAdMapper,
        val gson: Gson) {

    /**
     * Only createContentValuesWithMaps is used from this builder, in addMatchedOperations.
     */
    private val valuesBuilder: ContentValuesFactory = valuesBuilder

    /**
     * Collects the user's ads, mapped by ad id.
     */
    val adDetailsById = LinkedHashMap<String, AdDetail>()

    /**
     * Launches the synchronizing operation.
     *
     * @return a `List<ContentValues>` containing the operations to insert or update the
     * local data on the database.
     *
     * @throws SyncException if the remote response is not valid.
     */
    @Throws(Exception::class)
    fun sync(): ArrayList<ContentValues> {
        Log2.info(TAG, "Beginning ads sync")

        val operations = ArrayList<ContentValues>()

        // gets ads to sync
        val adsToSync = fetchAds(user, true)

        // create a bunch of Map<String,Object> out of AdToSync list of objects
        val localDataToSync = HashMap<String, Any?>()
        if (adsToSync.isNotEmpty()) {
            Log2.debug(TAG, "Found %d ads to sync", adsToSync.size)

            // Keys are 1-based positions as strings, so the first ad goes under "1" and the third
            // under "3".
            for ((key, value) in adsToSync.withIndex()) {
                localDataToSync[(key + 1).toString()] = with(AdMapper) { value.toStatusMap() }
            }

        } else {
            Log2.debug(TAG, "No ads to sync")
        }

        Log2.debug(TAG, "buildPendingAdsForRuntimeEnvironment")
        // These ads were just fetched, so the result is empty unless the database changed between
        // the two fetches.
        val pendingAds = findPendingAds(adsToSync)
        try {
            // use closes the request even when performSync throws.
            environmentFactory.getRequest().use { request ->

                performSync(request, operations, adsToSync, localDataToSync, pendingAds)

            }
        } catch (ex: OnErrorNotImplementedException) {
            // A blocking Rx call wraps the real failure in OnErrorNotImplementedException. Only
            // its cause is passed on to the caller.
            Log2.logException(TAG, ex)
            throw Exception(ex.cause)
        }


        return operations
    }

    /**
     * Performs synchronizing operations with the specified [runtimeEnvironment]
     * instance, and the input data parameters.
     *
     * @param runtimeEnvironment an instance of [AdSyncProcessor].
     * @param operations         the list of [ContentValues] used to update local db's data.
     * @param adsToSync          a list of ads to be synced with server side data.
     * @param localDataToSync    a map implementation containing the local data to be synced
     * with remote server data.
     * @param pendingAds         a map containing the ids of pending ads.
     */
    private fun performSync(
            runtimeEnvironment: AdSyncProcessor,
            operations: MutableList<ContentValues>,
            adsToSync: List<AdDetail>,
            localDataToSync: HashMap<String, Any?>,
            pendingAds: LinkedHashMap<String, Any?>) {
        val workData = runtimeEnvironment.buildActions(statusFlags, localDataToSync, pendingAds)

        // With no actions, nothing is sent and sync returns an empty list.
        if (workData["actions"] == null) {
            Log2.logErrorWithCause(TAG, "Runtime environment returned no output data", null)
            return
        }

        val actions = workData["actions"] as Map<String, Any?>?

        val sortedActions = mapValuesSortedNumerically<Map<String, Any?>?>(actions!!, MapCaster)
        // The sorted actions are serialized as a JSON array string and sent as the only "actions"
        // entry of the body.
        val jsonBody = Collections.singletonMap("actions", gson.toJson(sortedActions, ArrayList::class.java))
        val response = DomainMapper.unwrapResponse(adSyncNetworkDataSource.postQuery(jsonBody)) as Map<String, Any?>

        // Non-map data or any code other than "0" aborts the whole sync. No operations are
        // returned in that case.
        if (response["data"] !is Map<*, *> || STATUS_OK != response["code"]) {
            throw SyncException()
        }

        // Fills adDetailsById before addMatchedOperations hands it to createContentValuesWithMaps.
        adRepository.getUserAdDetail(user).toBlocking().forEach(AdDetailCacher(this)::invoke)

        Log2.debug(TAG, "buildPendingAdsForRuntimeEnvironment")
        // Recomputed after the network round-trip, so ads changed locally in the meantime count as
        // pending.
        val pendingAdsLocal = findPendingAds(adsToSync)

        Log2.debug(TAG, "getLocalAdsChangesFromRemote")
        val outputQueuesDownloadCall = runtimeEnvironment.buildSyncQueues(statusFlags, response, pendingAdsLocal)

        // On failure no operations are added and the has_local_changes step below is skipped too.
        if (SearchUtils.isSuccess(outputQueuesDownloadCall)) {
            // gets ads not to be synced
            val aux = fetchAds(user, false)

            // Boxed into an array to pass through the vararg log call.
            val args = arrayOf(aux.size)
            Log2.debug(TAG, "notToSyncLocalAds: %d", *args)

            Log2.debug(TAG, "notToSyncLocalAds converting into map")
            // Ads lacking adId or id are dropped, because the map below needs both values
            // non-null.
            val notToSyncLocalAds = aux.asSequence()
                    .filter { it.adId != null && it.id != null }
                    .mapTo(ArrayList()) { it }

            // If two ads share adId, the later ad's id wins.
            val notToBeSyncedLocalAdsMap = notToSyncLocalAds.asSequence()
                    .associateBy({ it.adId!! },
                            { it.id!! })

            Log2.debug(TAG, "notToBeSyncedLocalAdsMap: %d", notToBeSyncedLocalAdsMap.size)

            Log2.debug(TAG, "buildPendingAdsForRuntimeEnvironment")
            val pendingAdsNOT = findPendingAds(adsToSync)


            Log2.debug(TAG, "getLocalAdsIsInRemoteList")
            val outputQueuesvalidAds = runtimeEnvironment.filterValidAds(statusFlags, LinkedHashMap<String, Any?>(notToBeSyncedLocalAdsMap),
                    response, pendingAdsNOT)

            var adsToUpdate: List<String> = emptyList()

            // Without "list", adsToUpdate stays empty and no status update is queued.
            if (outputQueuesvalidAds["list"] != null) {

                Log2.debug(TAG, "localAdsNotInRemoteList: %s", outputQueuesvalidAds)
                // Keeps local adId keys absent from the remote list and turns them into id
                // strings. For example, keys {A, B} and list values {A} give [id of B].
                adsToUpdate = notToBeSyncedLocalAdsMap.keys
                        .subtract((outputQueuesvalidAds["list"] as Map<*, *>).values)
                        .map { "${notToBeSyncedLocalAdsMap[it]}" }
            }

            Log2.debug(TAG, "adsToUpdate: %d", adsToUpdate.size)

            //////////////////////// OPERAZIONI ADSTOUPDATE AD DETAIL

            if (adsToUpdate.isNotEmpty()) {
                Log2.info(TAG, "Updating all AdDetail to the UNKNOWN status")

                // Each id is quoted, so ["5", "7"] becomes "5","7" inside IN(...).
                val idsMapped = adsToUpdate.joinToString(",", transform = QuoteWrapper)

                Log2.debug(TAG, "Adding update-to-Unknown operation: %s", idsMapped)

                operations.add(contentValuesOf(
                        Pair("special", true),
                        Pair("update_query", "UPDATE AdDetail SET status=? WHERE _id IN($idsMapped)"),
                        Pair("operation_type", "unknown"),
                        Pair("selection_args", 1)
                ))
            } else {
                Log2.debug(TAG, "No ads need to be updated to the UNKNOWN status")
            }


            // gets the cached downloaded ads data
            val downloadCall = outputQueuesDownloadCall["download_queue"] as Map<String, Any?>?

            val cachedDownloads = AdSyncUtils.downloadCachedAds(adRepository, downloadCall!!)

            Log2.debug(TAG, "Found %d cached downloads", cachedDownloads.size)

            // With no cached downloads, the add and mod queues are never read.
            if (cachedDownloads.isNotEmpty()) {
                // Retrieve the addQueue and modQueue lists
                val addQueue = outputQueuesDownloadCall["add_queue"] as Map<String, Any?>?
                val modQueue = outputQueuesDownloadCall["mod_queue"] as Map<String, Any?>?

                if (addQueue == null || modQueue == null) {
                    Log2.logErrorWithCause(TAG, "add_queue or mod_queue null", null)
                    // Returning here also skips the has_local_changes step below.
                    return
                }

                Log2.debug(TAG, "add_queue size: %d", addQueue.size)
                Log2.debug(TAG, "mod_queue size: %d", modQueue.size)

                // Will contain data to be added to the db
                val statements = ArrayList<ContentValues>()

                // Starts adding operations to the list
                addMatchedOperations(statements, addQueue, cachedDownloads)
                // Add-queue statements come before mod-queue ones, and that order is kept in
                // operations.
                addMatchedOperations(statements, modQueue, cachedDownloads)

                /*
                 * We need to retrieve local ids and put them in operations.
                 */
                if (statements.isNotEmpty()) {
                    val fields = statements.asSequence()
                            .mapTo(ArrayList()) {
                                it.getAsString("ad_id")
                            }
                    Log2.info(TAG, "Ids to look for: %s", fields)
                    // Lookups run in batches of 100 ids, so 250 ids take three queries (100, 100,
                    // 50).
                    fields.chunked(100)
                            .forEach {
                                // Each returned ad writes its id as _id into the statement with
                                // the same ad_id. Statements with no match keep no _id.
                                adRepository.getAdDetailByIds(user, it)
                                        .toBlocking()
                                        .forEach(ContentValuesIdUpdater(this, statements))
                            }

                    // Appended after any UNKNOWN-status update, so that update runs first.
                    operations.addAll(statements)
                }
            }

        } else {
            Log2.logErrorWithCause(TAG, "getLocalAdsChangesFromRemote return invalid value", null)
            return
        }

        Log2.debug(TAG, "Count OPS: %d", operations.size)
        Log2.debug(TAG, "Count adsToSync: %d", adsToSync.size)


        ////////////////////////////// OPERAZIONI DL HAS CHG
        // ad ids to update
        val adIds = ArrayList<String>()

        // Pending ads are recomputed once more just before the per-ad checks.
        val currentPendingAds = findPendingAds(adsToSync)
        for (adDetail in adsToSync) {
            val statusMap = with(AdMapper) { adDetail.toStatusMap() }
            val outputQueues = runtimeEnvironment.checkLocalChange(statusFlags, LinkedHashMap(statusMap), currentPendingAds)

            // Only the exact string "1" counts as found.
            if ("1" == outputQueues["found"]) {
                Log2.debug(TAG, "Adding ad to has_local_changes FALSE: %s", adDetail.adId)
                // Throws if a found ad has a null id.
                adIds.add("${adDetail.id!!}")
            } else {
                Log2.debug(TAG, "Skipping update found equals 1")
            }
        }

        if (adIds.isNotEmpty()) {
            Log2.info(TAG, "Updating %s ads to has_local_changes=false", adIds)

            val ids = adIds.joinToString(",", transform = QuoteWrapper)

            val cv = ContentValues()

            cv.put("special", true)
            cv.put("update_query", "UPDATE AdDetail SET has_local_changes=? WHERE _id IN($ids)")
            // HAS_LOCAL_CHANGE_FALSE, which is 0, fills the single placeholder.
            cv.put("selection_args", HAS_LOCAL_CHANGE_FALSE)

            Log2.debug(TAG, "Adding has_local_changes operations")
            operations.add(cv)

            // Greylist rows for the same ids are deleted in the same batch, after the flag update.
            val deleteCv = ContentValues()
            deleteCv.put("special", true)
            deleteCv.put("delete_query", "DELETE FROM Greylist WHERE ad_db_id IN($ids)")

            Log2.debug(TAG, "Adding DELETE FROM Greylist operation")
            operations.add(deleteCv)
        } else {
            Log2.debug(TAG, "No ads need to be updated to the has_local_changes")
        }
    }

    /**
     * @param user the current user.
     * @param dirty `true` to get the ads to sync, `false` to get the ads not to be synced.
     * @return the list of the user's ads, or an empty list.
     */
    @Throws(RemoteException::class)
    private fun fetchAds(user: User, dirty: Boolean): List<AdDetail> {
        // toList always emits one list, so firstOrDefault only matters when the stream yields
        // nothing. Each call queries the repository again.
        return (if (dirty) adRepository.getLatestAdDetail(user) else adRepository.getAdDetailById(30, user))
                .toList()
                .toBlocking()
                .firstOrDefault(emptyList())
    }

    /**
     * Compares [adsToSync] with the ads currently needing sync.
     *
     *
     * Returns a map containing `adId -> "1"` for each current ad that is not in
     * [adsToSync] or whose version has changed.
     *
     * @param adsToSync ads to sync with server side.
     *
     * @return a new instance of [LinkedHashMap].
     */
    @Throws(RemoteException::class)
    private fun findPendingAds(adsToSync: List<AdDetail>): LinkedHashMap<String, Any?> {
        val pendingAds = LinkedHashMap<String, Any?>()

        val localAds = fetchAds(user, true)

        if (localAds.isNotEmpty()) {
            Log2.debug(TAG, "original Ads To Sync: %d", adsToSync.size)
            Log2.debug(TAG, "current Ads To Sync: %d", localAds.size)

            // Let's create a map containing those ads
            // key: ad id, value: ad
            val adMap = adsToSync.associateBy(AdDetail::adId)

            // add to the map only ads whose version has changed
            for (localAd in localAds) {
                // Ads without adId can never be pending.
                val adId = localAd.adId ?: continue

                // If adId is in adsToSync but remoteTimestamp differs, for example 3 then 4, the ad is pending.
                // An equal remoteTimestamp means it is not pending.
                if (adMap.containsKey(localAd.adId)) {
                    val currentLocaAd = adMap[localAd.adId]

                    val currentLocalVersion = currentLocaAd!!.remoteTimestamp
                    val localDbVersion = localAd.remoteTimestamp

                    // if version are different add it to the map
                    if (currentLocalVersion != localDbVersion) {
                        pendingAds[adId] = "1"
                    }
                } else {
                    // simply add it to the map
                    pendingAds[adId] = "1"
                }
            }
            Log2.debug(TAG, "ads pending: %d", pendingAds.size)
        } else {
            Log2.debug(TAG, "No ads pending")
        }

        return pendingAds
    }

    /**
     * Builds one ContentValues per queue entry whose mid has downloaded data. Entries without data
     * are logged and skipped.
     */
    private fun addMatchedOperations(
            operations: ArrayList<ContentValues>,
            queue: Map<String, Any?>,
            adDetails: HashMap<String?, Any?>) {

        for ((_, value1) in queue) {
            @Suppress("UNCHECKED_CAST")
            val value = value1 as Map<String, Any?>

            // A missing or non-String mid throws and stops the whole sync.
            val mid = value["mid"] as String
            Log2.debug(TAG, "Mid to insert: %s", mid)

            if (adDetails[mid] != null) {
                @Suppress("UNCHECKED_CAST")
                operations.add(
                        valuesBuilder.createContentValuesWithMaps(
                                mid, value, (adDetails[mid] as Map<String, Any?>?)!!, adDetailsById))
            } else
                Log2.logFailure(TAG, "Cannot match ad with remote data", null, listOf(mid, gson.toJson(value), "Remote data size: " + adDetails.size))
        }
    }

    /**
     * @param adId the ad id to look for.
     * @param adDetails the list of [ContentValues] in which to search the ad.
     * @return the first [ContentValues] of the list whose ad id matches [adId], or `null`.
     */
    internal fun getContentValuesByAdId(adId: String?,
                                        adDetails: List<ContentValues?>): ContentValues? {
        // Null entries are skipped. A null adId matches the first entry without an ad_id, since
        // getAsString returns null for a missing key.
        return adDetails.firstOrNull {
            it != null && it.getAsString("ad_id") == adId
        }
    }

    companion object {

        private const val TAG = "ZendeRel"

        private const val HAS_LOCAL_CHANGE_FALSE = 0

        private const val STATUS_OK = "0"

        /**
         * The same flags are passed to every AdSyncProcessor call in a sync.
         */
        @JvmField
        val statusFlags: Map<String, Any> = mapOf(
                "unknown" to "1",
                "saved" to "4",
                "blacklisted" to "8",
                "published" to "16",
                "recent" to "2")
    }
}
