/*
 * Reads, stores and counts ads in the local AdDao. Suspend methods run the DAO call on the
 * dispatcher from ioDispatcher.getLocality() and wrap the outcome in Result. Most stream-returning
 * methods build a callback object (UserAdsCallback, AdLoadCallback, NetworkAdsCallback and
 * others), pass it this repository, and hand it to j_2.c; others pass a DAO stream straight
 * through. Operations tied to a user read the current user from userProvider and fail when there
 * is none. Several search and stats methods ignore their arguments and return the shared c_2.a
 * value cast to the needed type.
 */
package it.mivenia.android.ad.data

import app.core2.CacheOperations
import ad.listing.AdRepository
import ad.listing.AdShareModelBuilderProvider
import ad.data.AdResponse
import ad.data.TranslationResponse
import ad.repository.AdDao
import ad.repository.AdTaskConsumer
import ad.repository.AdsByIdsCallback
import ad.repository.GeocodeSubscribeAction
import ad.repository.NetworkAdsCallback
import ad.repository.QueryAction
import ad.repository.ShareAdCallback
import ad.repository.AdLoadCallback
import ad.repository.AdSaveCallback
import ad.repository.AdSaveWithFlagCallback
import ad.repository.MultiSubscribeAction
import ad.repository.UserAdsCallback
import com.google.gson.Gson
import config.ConfigProvider
import gallery.BitmapLoader
import it.mivenia.android.ad.UnavailableAdException
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.domain.Result
import it.mivenia.android.model.entity.AdDetail
import it.mivenia.android.model.entity.User
import it.mivenia.android.search.data.entity.Search
import j40.j_2
import j40.v_2
import m20.g_2
import n40.c_2
import app.translation.TranslationData
import r40.i_2
import ads.AdResultsCountResponse
import app.search.SearchAdsResult
import app.search.ShowcaseAdsResult
import app.session.api.UserSession
import ik.AdShare
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withContext

/**
 * Every constructor parameter is a public val, so the callback objects that receive this
 * repository can reach the DAO, the user session and the dispatcher provider.
 */
class AdDiskRepository(
    val localDataSource: AdDao,
    val cache: AdShareModelBuilderProvider,
    val mapper: CacheOperations,
    val gson: Gson,
    val userProvider: UserSession.UserManagerImpl,
    val searchCache: BitmapLoader,
    val ioDispatcher: ConfigProvider
) : AdRepository {
    /**
     * This method adds no logic of its own: the result comes entirely from a UserAdsCallback built
     * from this repository, adId and user.
     */
    override fun getAdDetailById(adId: Int, user: User): j_2<AdDetail> =
        j_2.c(UserAdsCallback(this, adId, user))

    override fun getAdDetailByIds(user: User, ids: List<String>): j_2<AdDetail> =
        j_2.c(AdsByIdsCallback(this, user, ids))

    /**
     * getAllAds runs right away when this method is called, not later on subscription, and i_2
     * wraps the list that is already loaded.
     */
    override fun getFavoriteAds(): j_2<List<AdDetail>> {
        val list = localDataSource.getAllAds()
        return i_2(list)
    }

    override fun getLatestAdDetail(user: User): j_2<AdDetail> =
        j_2.c(NetworkAdsCallback(0, this, user))

    override fun getNewAdsCount(): j_2<Int> =
        v_2.b<Int>(AdTaskConsumer(this, 0)).f()

    /** Deletes the current user's ads of no state (unknown); the count deleted. */
    override fun deleteUnknown(): j_2<Int> =
        j_2.of(rx.Observable.fromCallable { localDataSource.deleteUnknown(userProvider.currentUser!!.id!!) })

    /**
     * isFavorite is passed to the DAO as hasLocalChanges.
     */
    override suspend fun updateAdDetail(adDetailResponse: AdResponse, isFavorite: Boolean): Result<AdResponse> {
        val ad = adDetailResponse.ad
        val saveSource = adDetailResponse.adStatus
        return try {
            val savedResult = withContext(ioDispatcher.getLocality()) {
                localDataSource.saveAd(
                    ad = ad,
                    status = saveSource,
                    hasLocalChanges = isFavorite
                )
            }

            // The response keeps the input ad and note but takes its status from the saved record,
            // so any status that saveAd changes shows up in the result.
            Result.Success(
                AdResponse(
                    ad,
                    savedResult.status,
                    adDetailResponse.note
                )
            )
        } catch (ex: CancellationException) {
            // Cancellation is rethrown so that the coroutine stops instead of turning it into a
            // Failure. Any other Throwable becomes Result.failure. The other suspend methods that
            // rethrow cancellation follow the same pattern.
            throw ex
        } catch (ex: Throwable) {
            Result.failure(ex)
        }
    }

    override fun getAdDetails(state: Map<String, Any>?): j_2<Map<String, Any>> {
        // Every call throws, whatever state is passed.
        throw UnsupportedOperationException("method not supported")
    }

    /**
     * Because of defer, getUserAds runs again for each subscriber rather than once at call time,
     * and from emits each AdDetail as a separate item.
     */
    override fun getUserAdDetail(user: User): j_2<AdDetail> =
        j_2.of(rx.Observable.defer { rx.Observable.from(localDataSource.getUserAds(user)) })

    override fun updateAdsStatus(adDetailStats: List<AdDetail>?, wsQuery: Map<String, Any>): j_2<AdResultsCountResponse> {
        // The arguments are ignored, and the shared c_2.a value is returned.
        return c_2.a as j_2<AdResultsCountResponse>
    }

    /**
     * A null id throws at call time, before any stream is built.
     */
    override fun getAdVerification(id: String?, value: String?): j_2<AdShare> =
        j_2.c(ShareAdCallback(this, id!!, value))

    /**
     * Uses the same AdLoadCallback type as findAdByQuery, but passes 1 where that method passes 0.
     */
    override fun refreshAds(results: List<AdResponse>): j_2<List<AdResponse>> =
        j_2.c(AdLoadCallback(results, this, 1))

    override fun saveSearchSettings(results: ShowcaseAdsResult): j_2<ShowcaseAdsResult> =
        j_2.c(MultiSubscribeAction(0, results, this))

    /**
     * The callback takes preventOverwrite before fromNetwork, which is the reverse of this
     * method's parameter order.
     */
    override fun updateAd(adResponse: AdResponse, fromNetwork: Boolean, preventOverwrite: Boolean): j_2<AdResponse> =
        j_2.c(AdSaveWithFlagCallback(adResponse, this, preventOverwrite, fromNetwork))

    override fun getSearchParams(wsParams: Map<String, Any>): j_2<Map<String, Any>> =
        throw UnsupportedOperationException("method not supported")

    /**
     * Uses the same callback type as getLatestAdDetail, but with a different constructor: the
     * results and this repository, with no user.
     */
    override fun refreshSearch(results: SearchAdsResult): j_2<SearchAdsResult> =
        j_2.c(NetworkAdsCallback(results, this))

    override fun getUserAdTotal(user: User): j_2<Int> =
        j_2.c(GeocodeSubscribeAction(0, this, user))

    /**
     * Clears every stored ad through clearAds and reports Unit on success.
     */
    suspend fun migrateAdFields(): Result<Unit> {
        return try {
            withContext(ioDispatcher.getLocality()) {
                localDataSource.clearAds()
            }

            Result.Success(Unit)
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            Result.failure(ex)
        }
    }

    /** The number of ads stored for the current user, as getNewAdsCount counts them. */
    override suspend fun countNewAds(): Result<Int> {
        return try {
            val count = withContext(ioDispatcher.getLocality()) {
                // A missing user or a null user id is caught below and returned as a failure, not
                // thrown to the caller.
                val currentUser = userProvider.currentUser ?: throw Exception("User not found")
                localDataSource.countByUserId(currentUser.id!!)
            }
            Result.Success(count)
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            Result.failure(ex)
        }
    }

    override fun markAd(adResponse: AdResponse, purpose: Boolean): j_2<AdResponse> =
        j_2.c(AdSaveCallback(adResponse, this, purpose))

    /**
     * Counts by type alone, with no filter on the current user.
     */
    override suspend fun getAdCount(type: Int): Result<Int> {
        return try {
            val count = withContext(ioDispatcher.getLocality()) {
                localDataSource.countAdsByType(type)
            }
            Result.Success(count)
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            Result.failure(ex)
        }
    }

    override suspend fun fetchAdDetail(id: String?): Result<AdDetail> =
        withContext(ioDispatcher.getLocality()) {
            try {
                // A null id becomes an empty query string. For example, fetchAdDetail(null)
                // searches for "", and if nothing matches the message reads "Ad with id null is
                // not available".
                val ads = localDataSource.findAdsByQuery(id ?: "")
                if (ads.isNotEmpty()) {
                    // When several ads match, only the first one is returned.
                    return@withContext Result.Success(ads[0])
                } else {
                    return@withContext Result.Failure(
                        UnavailableAdException("Ad with id $id is not available")
                    )
                }
            } catch (ex: Exception) {
                // Unlike the methods that rethrow cancellation, this catch takes any Exception,
                // CancellationException included, and returns it as a Failure.
                return@withContext Result.Failure(ex)
            }
        }

    override suspend fun clearHistory(): Result<Unit> {
        return try {
            val count = withContext(ioDispatcher.getLocality()) {
                val currentUser = userProvider.currentUser ?: throw Exception("User not found")
                // Moves all of the current user's recent ad details to the unknown status. The
                // count returned by the DAO is discarded.
                localDataSource.updateAllRecentAdDetailsToUnknownStatus(currentUser.id!!)
            }
            Result.Success(Unit)
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            Result.failure(ex)
        }
    }

    override fun getAdMetadata(ad: Ad): j_2<TranslationResponse> {
        return c_2.a as j_2<TranslationResponse>
    }

    override fun trackEvent(map: LinkedHashMap<String, Any?>?): j_2<Int> {
        // The action is built with 0, the event map and this repository.
        val action: v_2.a_2 = QueryAction(0, map, this)
        // Applies the installed assembly hook, if any, before wrapping the action
        return v_2(action as rx.Single.OnSubscribe<Int>).f()
    }

    override fun getAdViewCount(type: Int): g_2<Int> {
        // Returns the DAO stream directly, with no dispatcher switch and no error mapping; the
        // next two methods do the same.
        return localDataSource.getAdsByCount(type)
    }

    override fun fetchUserStats(type: Int, user: User): g_2<*> {
        return localDataSource.getAdsObservable(type, user)
    }

    override fun fetchUserAds(type: Int, user: User): g_2<*> {
        return localDataSource.loadAdsForUser(type, user)
    }

    override fun findAdByQuery(query: String?, params: Map<String, Any>?): j_2<AdResponse> {
        return j_2.c(AdLoadCallback(query, this, 0))
    }

    override fun sendMessage(ad: Ad, note: TranslationData?): j_2<TranslationData> {
        // A null ad id throws here, before the DAO is touched.
        val id = ad.id!!
        // The status update runs at call time, before anything subscribes to the returned value.
        localDataSource.updateAdStatus(id, note)

        // The note passed in is echoed back, and it may be null despite the non-null result type.
        return i_2<TranslationData?>(note) as j_2<TranslationData>
    }

    override fun searchAdsWithDetails(
        search: Search,
        page: Int,
        isRefresh: Boolean,
        adDetails: List<AdDetail>?
    ): j_2<SearchAdsResult> {
        // All four search and stats methods from here on ignore their arguments and return c_2.a.
        return c_2.a as j_2<SearchAdsResult>
    }

    override fun searchAds(search: Search, page: Int, isRefresh: Boolean): j_2<SearchAdsResult> {
        return c_2.a as j_2<SearchAdsResult>
    }

    override fun getSearchSettings(): j_2<ShowcaseAdsResult> {
        return c_2.a as j_2<ShowcaseAdsResult>
    }

    override fun getSearchStats(wsQuery: Map<String, Any>): j_2<AdResultsCountResponse> {
        return c_2.a as j_2<AdResultsCountResponse>
    }

    override suspend fun fetchAdsPage(
        type: Int,
        resultsPerPage: Int,
        offset: Int,
        order: Boolean,
        fieldName: String?,
        query: String?
    ): Result<List<AdDetail>> {
        return try {
            val data = withContext(ioDispatcher.getLocality()) {
                // Note that the DAO takes order as its last argument, after fieldName and query,
                // while this method takes it before them.
                localDataSource.getAdsPaged(
                    type,
                    resultsPerPage,
                    offset,
                    fieldName,
                    query,
                    order
                )
            }

            Result.Success(data)
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            Result.failure(ex)
        }
    }

    override fun fetchAdsByIds(user: User?, vararg excludedTypes: Int): g_2<*> {
        // A null user throws immediately, and excludedTypes is spread into the DAO call unchanged.
        return localDataSource.getAdsByIdsObservable(user!!, *excludedTypes)
    }

    override fun findAdsByQuery(adId: String, rty: String): j_2<List<AdResponse>> {
        return c_2.a as j_2<List<AdResponse>>
    }

    override suspend fun saveAdDetail(adDetail: AdDetail?, note: String?): Result<AdDetail> {
        return withContext(ioDispatcher.getLocality()) {
            try {
                // A null adDetail and a null return from update both raise an exception here,
                // which the catch turns into Result.Failure.
                val updatedAdDetail = localDataSource.update(adDetail!!, note)!!

                Result.Success(updatedAdDetail)
            } catch (ex: Exception) {
                Result.Failure(ex)
            }
        }

    }
}
