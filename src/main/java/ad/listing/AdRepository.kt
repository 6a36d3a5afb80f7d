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
import flow.ResultFlow
import pager.AdPager

/**
 * Ad data access. Suspending members return one Result, and the others return a ResultFlow or
 * AdPager for the caller to collect. Every return type is nullable, so callers must handle null.
 */
interface AdRepository {
    fun getAdVerification(id: String?, param: String?): ResultFlow<AdShare?>?

    fun getUserAdTotal(user: User?): ResultFlow<Int?>?

    fun markAd(adResponse: AdResponse?, marked: Boolean): ResultFlow<AdResponse?>?

    fun fetchUserAds(id: Int, user: User?): AdPager<*>?

    fun updateAdsStatus(list: MutableList<Any?>, map: MutableMap<Any?, Any?>?): ResultFlow<*>?

    fun getAdViewCount(id: Int): AdPager<Int?>?

    fun findAdsByQuery(query: String?, value: String?): ResultFlow<MutableList<AdResponse?>?>?

    suspend fun countNewAds(): Result<Int?>?

    fun getAdMetadata(ad: Ad?): ResultFlow<TranslationResponse?>?

    fun getAdDetailById(id: Int, user: User?): ResultFlow<AdDetail?>?

    fun getAdDetails(map: Map<String, Any>?): ResultFlow<Map<String, Any>?>?

    fun getUserAdDetail(user: User?): ResultFlow<AdDetail?>?

    fun findAdByQuery(query: String?, map: Map<String, Any>?): ResultFlow<AdResponse?>?

    suspend fun clearHistory(): Result<Unit?>?

    fun getNewAdsCount(): ResultFlow<Int?>?

    suspend fun updateAdDetail(adDetail: AdDetail?, value: String?): Any?

    fun refreshSearch(searchAdsResult: SearchAdsResult?): ResultFlow<SearchAdsResult?>?

    fun updateAd(adResponse: AdResponse?, first: Boolean, second: Boolean): ResultFlow<AdResponse?>?

    fun searchAdsWithDetails(
        search: Search?,
        page: Int, flag: Boolean, list: MutableList<AdDetail?>?
    ): ResultFlow<SearchAdsResult?>?

    fun searchAds(search: Search?, page: Int, flag: Boolean): ResultFlow<SearchAdsResult?>?

    fun refreshAds(list: MutableList<AdResponse?>?): ResultFlow<MutableList<AdResponse?>?>?

    fun sendMessage(ad: Ad?, entryPoint: TranslationData?): ResultFlow<TranslationData?>?

    suspend fun fetchAdsPage(
        userId: Int,
        adId: Int,
        count: Int,
        filterId: Boolean,
        limit: String?,
        offset: String?
    ): Result<MutableList<AdDetail?>?>?

    fun fetchAdsByIds(user: User?, vararg ids: Int): AdPager<*>?

    fun fetchUserStats(userId: Int, user: User?): AdPager<*>?

    fun getAdDetailByIds(user: User?, ids: MutableList<String?>?): ResultFlow<AdDetail?>?

    fun getFavoriteAds(): ResultFlow<MutableList<AdDetail?>?>?

    fun getSearchParams(map: Map<String, Any>?): ResultFlow<Map<String, Any>?>?

    fun getSearchSettings(): ResultFlow<ShowcaseAdsResult?>?

    fun getSearchStats(map: Map<String, Any>?): ResultFlow<AdResultsCountResponse?>?

    fun getLatestAdDetail(user: User?): ResultFlow<AdDetail?>?

    fun saveSearchSettings(showcaseAdsResult: ShowcaseAdsResult?): ResultFlow<ShowcaseAdsResult?>?

    suspend fun setFavorite(adResponse: AdResponse?, favorite: Boolean): Result<AdResponse?>?

    suspend fun getAdCount(id: Int): Result<Int?>?

    fun trackEvent(linkedHashMap: LinkedHashMap<*, *>?): ResultFlow<*>?

    suspend fun fetchAdDetail(id: String?): Result<AdDetail?>?
}
