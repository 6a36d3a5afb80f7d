/*
 * Implements the listing repository on top of a local disk store and a network store. Most reads,
 * counts and paging calls go straight to the disk store, while several remote calls are chained
 * with concatMap into a disk write so that what is emitted is what the disk store returned. Saving
 * and blacklisting first write to disk, then, when remote sync is on, push the flag to the network
 * and, if that push fails, store a local copy instead. hasLocalChanges decides, from the sync
 * setting, the location provider's running state and the ad's note, which value is handed to the
 * disk write. Three refresh and save overrides emit nothing and complete.
 */
package ad.repository

import ad.data.AdResponse
import ad.data.TranslationResponse
import ads.AdResultsCountResponse
import api.AdRequests
import app.config2.AppSettings
import app.search.SearchAdsResult
import app.search.ShowcaseAdsResult
import app.translation.TranslationData
import app.util.awaitResult
import app.util.isNotNullOrEmpty
import config.ConfigProvider
import it.mivenia.android.ad.data.AdDiskRepository
import it.mivenia.android.ad.data.model.AdRemoteIdNullPointerException
import it.mivenia.android.ad.data.model.IllegalRemoteEditAdStatusException
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.domain.Result
import it.mivenia.android.model.entity.AdDetail
import it.mivenia.android.model.entity.User
import it.mivenia.android.search.data.entity.Search
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import logging.Log2
import rx.Observable
import ik.AdShare
import location.LocationProvider

/**
 * diskRepository is internal so AdFallbackHandler can write through it. syncWorker is a Kotlin
 * Lazy, so the location provider is only obtained when hasLocalChanges first reads it.
 */
class AdRepository(
    internal val diskRepository: AdDiskRepository,
    private val remoteRepository: NetworkAdRepository,
    private val adRequests: AdRequests,
    private val featureToggle: AppSettings,
    private val syncWorker: Lazy<LocationProvider>,
    private val dispatcher: ConfigProvider
) : ad.listing.AdRepository {

    /**
     * The status push takes the repository as an argument because it lives in the companion and
     * needs that instance's adRequests.
     */
    companion object {
        /**
         * Sends the status of the ad (flag 4 or 8) to the remote service.
         *
         * @param repository repository holding the remote requests
         * @param adResponse ad response object
         * @param statusFlag current ad status
         * @return the remote update, or an error if the ad has no remote id or another status
         */
        private fun updateSavedStatus(
            repository: AdRepository,
            adResponse: AdResponse,
            statusFlag: Int,
        ): Observable<Unit> = adResponse.ad.getRemoteIdOrAid()?.let {
            // The endpoint is chosen by the incoming ad's adStatus, but the boolean comes from
            // statusFlag, which callers take from the disk result. Kotlin's infix and binds
            // tighter than !=, so with statusFlag 5 (binary 101) the check is (5 and 4) = 4, which
            // is not 0, and setSaved gets true; with statusFlag 8 it is (8 and 4) = 0 and setSaved
            // gets false.
            when (adResponse.adStatus) {
                4 -> repository.adRequests.setSaved(
                    it,
                    statusFlag and 4 != 0
                )
                8 -> repository.adRequests.setBlacklisted(
                    it,
                    statusFlag and 8 != 0
                )
                else -> {
                    // No request is sent for any other status. The error, like the missing remote
                    // id error below, reaches onErrorResumeNext in updateAd and markAd, so it ends
                    // in the local fallback rather than at the subscriber.
                    Observable.error<Unit>(
                        IllegalRemoteEditAdStatusException(
                            "AdResponse.adStatus has to be FLAG_SAVED or " +
                                "FLAG_BLACKLISTED, instead was " +
                                adResponse.adStatus
                        )
                    )
                }
            }
        } ?: Observable.error(AdRemoteIdNullPointerException())
    }

    override fun fetchUserAds(userId: Int, user: User): Flow<*> {
        return diskRepository.fetchUserAds(userId, user)
    }

    override suspend fun saveAdDetail(adDetail: AdDetail?, id: String?): Result<AdDetail> {
        return diskRepository.saveAdDetail(adDetail, id)
    }

    override suspend fun updateAdDetail(adResponse: AdResponse, favorite: Boolean): Result<AdResponse> {
        // Runs markAd on the dispatcher supplied by the config provider and suspends until
        // awaitResult turns the observable's outcome into a Result.
        return withContext(dispatcher.dispatcher()) { markAd(adResponse, favorite).awaitResult() }
    }

    override fun searchAds(search: Search, page: Int, loadMore: Boolean): Observable<SearchAdsResult> {
        // Each emitted favorites list starts one remote search that receives that list; concatMap
        // keeps the searches in the order the lists arrive.
        return diskRepository.getFavoriteAds().concatMap {
            searchAdsWithDetails(search, page, loadMore, it)
        }
    }

    override fun updateAdsStatus(ads: List<AdDetail>?, wsQuery: Map<String, Any>): Observable<AdResultsCountResponse> {
        return remoteRepository.updateAdsStatus(ads, wsQuery)
    }

    override suspend fun clearHistory(): Result<Unit> {
        return diskRepository.clearHistory()
    }

    override suspend fun getAdCount(userId: Int): Result<Int> {
        return diskRepository.getAdCount(userId)
    }

    override fun getNewAdsCount(): Observable<Int> {
        return diskRepository.getNewAdsCount()
    }

    override fun deleteUnknown(): Observable<Int> = diskRepository.deleteUnknown()

    override fun getLatestAdDetail(user: User): Observable<AdDetail> {
        return diskRepository.getLatestAdDetail(user)
    }

    override suspend fun countNewAds(): Result<Int> {
        return diskRepository.countNewAds()
    }

    override fun sendMessage(ad: Ad, translation: TranslationData?): Observable<TranslationData> {
        return diskRepository.sendMessage(ad, translation)
    }

    override fun fetchAdsByIds(user: User?, vararg excludedTypes: Int): Flow<*> {
        return diskRepository.fetchAdsByIds(user, *excludedTypes)
    }

    override fun findAdsByQuery(adId: String, rty: String): Observable<List<AdResponse>> {
        // The remote matches are stored through the disk store's refreshAds, and the disk store's
        // emission is what subscribers get.
        return remoteRepository.findAdsByQuery(adId, rty).concatMap {
            diskRepository.refreshAds(it)
        }
    }

    override fun getAdDetailById(adId: Int, user: User): Observable<AdDetail> {
        return diskRepository.getAdDetailById(adId, user)
    }

    override fun getSearchParams(wsParams: Map<String, Any>): Observable<Map<String, Any>> {
        return remoteRepository.getSearchParams(wsParams)
    }

    override fun getSearchSettings(): Observable<ShowcaseAdsResult> {
        // As above, the remote settings reach subscribers only after passing through the disk
        // store's save.
        return remoteRepository.getSearchSettings().concatMap {
            diskRepository.saveSearchSettings(it)
        }
    }

    override fun getUserAdTotal(user: User): Observable<Int> {
        return diskRepository.getUserAdTotal(user)
    }

    override suspend fun fetchAdDetail(id: String?): Result<AdDetail> {
        return diskRepository.fetchAdDetail(id)
    }

    override fun getFavoriteAds(): Observable<List<AdDetail>> {
        return diskRepository.getFavoriteAds()
    }

    override fun searchAdsWithDetails(search: Search, page: Int, loadMore: Boolean, ads: List<AdDetail>?): Observable<SearchAdsResult> {
        // The remote page is written through the disk store's refreshSearch before being emitted.
        return remoteRepository.searchAdsWithDetails(search, page, loadMore, ads).concatMap {
            diskRepository.refreshSearch(it)
        }
    }

    override fun fetchUserStats(userId: Int, user: User): Flow<*> {
        return diskRepository.fetchUserStats(userId, user)
    }

    override fun findAdByQuery(query: String?, wsQuery: Map<String, Any>?): Observable<AdResponse> {
        // Observable.concat subscribes to the network source only after the cached one completes,
        // so the cached ad, if any, comes first. A disk error is replaced by an empty stream so
        // the network lookup still runs, while a network error reaches the subscriber. The network
        // ad is written with preventOverwrite true before it is emitted.
        val offlineAd = diskRepository.findAdByQuery(query, wsQuery)

        val onlineAd = remoteRepository
            .findAdByQuery(query, wsQuery)
            .concatMap { diskRepository.updateAd(it, fromNetwork = false, preventOverwrite = true) }

        return Observable.concat(
            offlineAd.onErrorResumeNext { Observable.empty<AdResponse>() },
            onlineAd.onErrorResumeNext { Observable.error<AdResponse>(it) }
        )
    }

    override fun getSearchStats(wsQuery: Map<String, Any>): Observable<AdResultsCountResponse> {
        // The stored favorites feed the remote status count, one request per emitted list.
        return diskRepository.getFavoriteAds().concatMap { updateAdsStatus(it, wsQuery) }
    }

    override fun getAdDetails(wsAdsParams: Map<String, Any>?): Observable<Map<String, Any>> {
        return remoteRepository.getAdDetails(wsAdsParams)
    }

    override fun updateAd(adResponse: AdResponse, fromNetwork: Boolean, preventOverwrite: Boolean): Observable<AdResponse> {
        // The third value handed to the disk store is computed from the ad's note by
        // hasLocalChanges. After the disk write, a successful push maps its Unit back to the
        // disk-saved ad through AdHolderFunction, and any error from the push step makes
        // AdFallbackHandler store a copy of that ad.
        val updateDetail = hasLocalChanges(adResponse.note)
        return diskRepository.updateAd(adResponse, fromNetwork, updateDetail).flatMap {
            if (featureToggle.isRemoteSyncEnabled) {
                updateSavedStatus(this, adResponse, it.adStatus)
                    .map(AdHolderFunction(it))
                    .onErrorResumeNext(AdFallbackHandler(this, it))
            } else {
                Observable.just(it)
            }
        }
    }

    override fun markAd(adResponse: AdResponse, preventOverwrite: Boolean): Observable<AdResponse> {
        val updateDetail = hasLocalChanges(adResponse.note)
        // Uses the same disk-then-remote order as updateAd, starting from the disk store's markAd.
        return diskRepository.markAd(adResponse, updateDetail).flatMap {
            if (featureToggle.isRemoteSyncEnabled) {
                updateSavedStatus(this, adResponse, it.adStatus)
                    .map(AdHolderFunction(it))
                    .onErrorResumeNext(AdFallbackHandler(this, it))
            } else {
                Observable.just(it)
            }
        }
    }

    override fun trackEvent(kvs: LinkedHashMap<String, Any?>?): Observable<Int> {
        return diskRepository.trackEvent(kvs)
    }

    override fun getAdMetadata(ad: Ad): Observable<TranslationResponse> {
        // A null description becomes an empty string, and only data with text is sent to the disk
        // store. AdEntityMapper then turns the stored data back into a response, mapping an empty
        // description to null. Any other response, including a null one, is emitted unchanged.
        return remoteRepository.getAdMetadata(ad).concatMap { response ->
            val translation = response?.let {
                TranslationData(it.language, it.description ?: "")
            }
            // only a translation with text is stored locally
            if (translation != null && translation.description.isNotNullOrEmpty()) {
                diskRepository.sendMessage(ad, translation).map(AdEntityMapper)
            } else {
                Observable.just(response)
            }
        }
    }

    override fun getAdVerification(adId: String?, authorId: String?): Observable<AdShare> {
        return diskRepository.getAdVerification(adId, authorId)
    }

    override fun getAdViewCount(adId: Int): Flow<Int> {
        return diskRepository.getAdViewCount(adId)
    }

    override fun getUserAdDetail(user: User): Observable<AdDetail> {
        return diskRepository.getUserAdDetail(user)
    }

    override fun getAdDetailByIds(user: User, ids: List<String>): Observable<AdDetail> {
        return diskRepository.getAdDetailByIds(user, ids)
    }

    override suspend fun fetchAdsPage(
        userId: Int,
        limit: Int,
        offset: Int,
        withCount: Boolean,
        proxyId: String?,
        sort: String?
    ): Result<List<AdDetail>> {
        return diskRepository.fetchAdsPage(
            userId,
            limit,
            offset,
            withCount,
            proxyId,
            sort
        )
    }

    /**
     * These three emit nothing and complete; the chains above call the disk store's versions of
     * these methods, not these.
     */
    override fun refreshAds(results: List<AdResponse>): Observable<List<AdResponse>> {
        return Observable.empty()
    }

    override fun saveSearchSettings(results: ShowcaseAdsResult): Observable<ShowcaseAdsResult> {
        return Observable.empty()
    }

    override fun refreshSearch(results: SearchAdsResult): Observable<SearchAdsResult> {
        return Observable.empty()
    }

    /**
     * Checks if exists local changes to update on remote/network data
     *
     * @param note a note on adResponse
     * @return true if has local changes
     */
    fun hasLocalChanges(note: String?): Boolean {
        // The result is false only when sync is enabled, the worker is not running and the note is
        // null or empty. Example: sync on, worker idle and note "x" make the inner expression
        // false, so the method returns true.
        val forceHasLocalChanges = !(featureToggle.isRemoteSyncEnabled &&
            !syncWorker.value.isRunning() &&
            note.isNullOrEmpty()) // if these conditions are all true then we overwrite

        Log2.debug("AdRepository", "ForceHasLocalChanges is: $forceHasLocalChanges")
        // isRunning is read again here, so the logged state comes from a separate call from the
        // one used in the result.
        Log2.debug("AdRepository", "Sync is running: ${syncWorker.value.isRunning()}")

        return forceHasLocalChanges
    }
}
