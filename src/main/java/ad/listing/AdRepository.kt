/*
 * Declares the ad operations the listing code depends on. These cover searches and refreshes,
 * detail and count lookups, status and favorite updates, translation calls and event tracking. The
 * Observable members use the rx package, which is RxJava 1, so callers subscribe with that API and
 * not with RxJava 2 or 3.
 */
package ad.listing

import ad.data.AdResponse
import ad.data.TranslationResponse
import app.search.SearchAdsResult
import app.search.ShowcaseAdsResult
import app.translation.TranslationData
import ads.AdResultsCountResponse
import ik.AdShare
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.domain.Result
import it.mivenia.android.model.entity.AdDetail
import it.mivenia.android.model.entity.User
import it.mivenia.android.search.data.entity.Search
import kotlinx.coroutines.flow.Flow
import rx.Observable

/**
 * Ad data access. Suspending members return one Result, and the others return an Observable or
 * Flow for the caller to collect.
 */
interface AdRepository {
    fun getAdVerification(adId: String?, authorId: String?): Observable<AdShare>

    fun getUserAdTotal(user: User): Observable<Int>

    fun markAd(adResponse: AdResponse, preventOverwrite: Boolean): Observable<AdResponse>

    /**
     * Flow<*> is star-projected, so collectors see each element as Any? and must cast it. The same
     * holds for fetchAdsByIds and fetchUserStats.
     */
    fun fetchUserAds(userId: Int, user: User): Flow<*>

    fun updateAdsStatus(ads: List<AdDetail>?, wsQuery: Map<String, Any>): Observable<AdResultsCountResponse>

    fun getAdViewCount(adId: Int): Flow<Int>

    fun findAdsByQuery(adId: String, rty: String): Observable<List<AdResponse>>

    /**
     * A new-ads count is offered twice, here as a suspending Result and in getNewAdsCount as an
     * Observable. Callers pick the form that matches their threading model.
     */
    suspend fun countNewAds(): Result<Int>

    fun getAdMetadata(ad: Ad): Observable<TranslationResponse>

    fun getAdDetailById(adId: Int, user: User): Observable<AdDetail>

    fun getAdDetails(wsAdsParams: Map<String, Any>?): Observable<Map<String, Any>>

    fun getUserAdDetail(user: User): Observable<AdDetail>

    fun findAdByQuery(query: String?, wsQuery: Map<String, Any>?): Observable<AdResponse>

    suspend fun clearHistory(): Result<Unit>

    fun getNewAdsCount(): Observable<Int>

    fun deleteUnknown(): Observable<Int>

    suspend fun saveAdDetail(adDetail: AdDetail?, id: String?): Result<AdDetail>

    fun refreshSearch(results: SearchAdsResult): Observable<SearchAdsResult>

    fun updateAd(adResponse: AdResponse, fromNetwork: Boolean, preventOverwrite: Boolean): Observable<AdResponse>

    fun searchAdsWithDetails(search: Search, page: Int, loadMore: Boolean, ads: List<AdDetail>?): Observable<SearchAdsResult>

    fun searchAds(search: Search, page: Int, loadMore: Boolean): Observable<SearchAdsResult>

    fun refreshAds(results: List<AdResponse>): Observable<List<AdResponse>>

    fun sendMessage(ad: Ad, translation: TranslationData?): Observable<TranslationData>

    suspend fun fetchAdsPage(
        userId: Int,
        limit: Int,
        offset: Int,
        withCount: Boolean,
        proxyId: String?,
        sort: String?
    ): Result<List<AdDetail>>

    /**
     * excludedTypes is a vararg, so the call may pass no types at all, and user may be null.
     */
    fun fetchAdsByIds(user: User?, vararg excludedTypes: Int): Flow<*>

    fun fetchUserStats(userId: Int, user: User): Flow<*>

    fun getAdDetailByIds(user: User, ids: List<String>): Observable<AdDetail>

    fun getFavoriteAds(): Observable<List<AdDetail>>

    fun getSearchParams(wsParams: Map<String, Any>): Observable<Map<String, Any>>

    fun getSearchSettings(): Observable<ShowcaseAdsResult>

    fun getSearchStats(wsQuery: Map<String, Any>): Observable<AdResultsCountResponse>

    fun getLatestAdDetail(user: User): Observable<AdDetail>

    fun saveSearchSettings(results: ShowcaseAdsResult): Observable<ShowcaseAdsResult>

    suspend fun updateAdDetail(adResponse: AdResponse, favorite: Boolean): Result<AdResponse>

    /**
     * This suspending per-user count sits beside getUserAdTotal, which takes a User and returns an
     * Observable.
     */
    suspend fun getAdCount(userId: Int): Result<Int>

    /**
     * A LinkedHashMap keeps the caller's insertion order of keys, and the whole map may also be
     * null.
     */
    fun trackEvent(kvs: LinkedHashMap<String, Any?>?): Observable<Int>

    suspend fun fetchAdDetail(id: String?): Result<AdDetail>
}
