/*
 * Implements the search repository contract over a local search data source, a second
 * user-searches data source and a runtime settings flag. Reads and counts go straight to the local
 * source, either wrapped in Result values or handed to subscription objects that receive this
 * repository. The Result-returning methods rethrow CancellationException and capture any other
 * Throwable as a failure. When providers.isMapEnabled() is true, updateSearch, deleteSearch(Long)
 * and countUnreadAds call the user-searches source first and then update the local row. They also
 * supply a local-only update built with a true flag, which is the only path used when the setting
 * is off.
 */
package app.search4

import app.config2.RemoteSettings
import app.search.mapping.SearchMapper.SearchHandler
import app.search.mapping.SearchManager
import app.search.mapping.SearchManagerFactory
import app.search.mapping.SearchRuntimeEnvironmentFactoryImpl
import analytics.braze.SearchUtils
import config.ConfigProvider
import it.mivenia.android.domain.Result
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.model.entity.User
import it.mivenia.android.search.data.SearchNotFoundException
import it.mivenia.android.search.data.UserCurrentNotFoundException
import it.mivenia.android.search.data.entity.Search
import yw.SaveSearchBody
import searchlist.SearchListSubscription
import searchstats.ObserverSubscription
import searchtotals.TotalCountSubscription
import app.session.api.UserSession
import usersearch.UserSearchesDataSource
import usersearch.UserSearchesDataSourceImpl
import usersearches.CountSearchesSubscription
import java.util.Date
import java.util.concurrent.CancellationException

/**
 * SearchRepository coordinates local and remote search operations.
 * Handles disk persistence and synchronization with the remote store.
 */
class SearchRepository(
    localDataSource: RoomSearchDataSource,
    diskStore: UserSearchesDataSourceImpl,
    searchResolver : SearchHandler?,
    userSession: UserSession.UserManagerImpl,
    searchTarget : SearchManagerFactory,
    remoteStore : SearchRuntimeEnvironmentFactoryImpl,
    val providers: RemoteSettings,
    searchMapper: (Search, String) -> SaveSearchBody,
    manager: ConfigProvider?,
): app.search.mapping.SearchRepository {

    /**
     * The Room and Impl constructor arguments are stored under their interface types, so only
     * interface members are reachable through these fields.
     */
    val localDataSource: SearchDataSource = localDataSource
    val diskStore: UserSearchesDataSource = diskStore
    val userProvider: UserSession.UserManagerImpl = userSession
    val remoteDataSource: SearchManagerFactory = searchTarget
    val searchSyncer: SearchRuntimeEnvironmentFactoryImpl = remoteStore
    /**
     * Builds the SaveSearchBody that updateSearch passes to saveSearch or updateSearch, from a
     * search and the new name.
     */
    val searchMapper: (Search, String) -> SaveSearchBody = searchMapper

    override fun countSearches(user: User): j40.j_2<Int> {
        return j40.j_2.o(CountSearchesSubscription(2, this, user))
    }

    /**
     * Because the delete runs inside fromCallable, the !! on currentUser fails when the callable
     * runs, not when this method is called.
     */
    override fun deleteUnknown(): j40.j_2<Int> =
        j40.j_2.of(rx.Observable.fromCallable { localDataSource.deleteUnknown(userProvider.currentUser!!) })

    override fun observeCount(): j40.j_2<Int> {
        return j40.v_2.b<Int>(ObserverSubscription(this, 5)).f()
    }

    override fun observeSearches(): j40.j_2<Search> {
        return j40.j_2.o(SearchListSubscription(this, 1));
    }

    override fun fetchSearchCount(user: User, count: Int) = localDataSource.observeSearches(user, count)

    override fun deleteSearch(i: Int, hash: String): j40.j_2<Search> {
        return j40.v_2.b<Search>(LoadSearchByHash(this, hash, i)).f()
    }

    /**
     * CancellationException is rethrown so that coroutine cancellation is not turned into an
     * ordinary failure Result.
     */
    override fun findSearchResult(i: Int): Result<Int> {
        return try {
            Result.Success(localDataSource.countStarredSearches(i))
        } catch (e: CancellationException) {
            throw e
        } catch (th: Throwable) {
            Result.failure(th)
        }
    }

    /**
     * A missing current user raises UserCurrentNotFoundException, which the catch below turns into
     * a failure. A null id fails at !! and is captured the same way.
     */
    override fun getLastResult(): Result<Unit> {
        return try {
            val currentUser = userProvider.currentUser;
            if (currentUser != null) {
                localDataSource.deleteLocalSearch(currentUser.id!!);
            } else {
                throw UserCurrentNotFoundException("User not found")
            }
            Result.Success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (th: Throwable) {
            Result.failure(th)
        }
    }

    override fun observeSearchById(j: Long): j40.j_2<Search> {
        return j40.j_2.o(LoadSearchById(this, j));
    }

    override fun renameSearch(search: Search, str: String?): j40.j_2<Search> {
        return j40.j_2.o(SaveSearchOnSubscribe(str, search, this));
    }

    override fun getPageResult(i: Int, i2: Int, i3: Int): Result<List<Search?>> {
        return try {
            Result.Success<List<Search?>>(localDataSource.listRecentSearches(i, i2, i3))
        } catch (e: CancellationException) {
            throw e
        } catch (th: Throwable) {
            Result.failure(th)
        }
    }

    /**
     * The local update returns the number of affected rows. An id with no matching row gives 0 and
     * throws SearchNotFoundException, which is not wrapped in a Result.
     */
    override suspend fun updateLastView(j: Long, date: Date): Int {
        val intValue = localDataSource.updateLastView(j, date);
        if (intValue <= 0) {
            throw SearchNotFoundException("Could not update search with id $j");
        }
        return intValue;
    }

    override fun observeSearchAtLocation(search: Search, location: Location): j40.j_2<Search> {
        return j40.v_2.b<Search>(UpdateSearchLocation(this, search, location)).f()
    }

    override fun createSavedSearch(i: Int, user: User, j: Long?, searchId: String): j40.j_2<Search> {
        return j40.j_2.o(RemoveNotificationOnSubscribe(this, user, searchId, j, i))
    }

    override val totalCount: j40.j_2<Int?>
        get() = j40.v_2.b<Int?>(TotalCountSubscription(this, 1)).f()

    /**
     * Save modes 1 and 3 both send the mapped body through saveSearch. Mode 2 removes by remoteKey
     * and uses SearchNameLambda to turn that completion into the search's own remoteKey. Mode 4
     * updates the existing remote key with the mapped body.
     */
    override fun updateSearch(search : Search, newName: String, i: Int): j40.j_2<Search> {
        val save: j40.j_2<Search>
        if (providers.isMapEnabled()) {
            // Each save mode first talks to the remote store, which yields the remote id
            val remoteIdSingle: j40.j_2<String> = when (i) {
                1 -> diskStore.saveSearch(searchMapper.invoke(search, newName))
                2 -> diskStore.removeSearch(search.remoteKey).i(SearchNameLambda(search))
                3 -> diskStore.saveSearch(searchMapper.invoke(search, newName))
                4 -> {
                    val obj = searchMapper.invoke(search, newName)
                    diskStore.updateSearch(search.remoteKey, obj)
                }
                else -> j40.j_2.f<String>(
                    UnsupportedOperationException("Cannot save search on disk, saveMode: $i, not supported")
                )
            }
            // The first lambda receives the remote id and builds the local update with that id and
            // a final argument of false. The lambda passed after it builds the same update as the
            // disabled branch: null id and true.
            save = remoteIdSingle
                .g { remoteId ->
                    j40.j_2.o<Search>(RenameSearchOnSubscribe(i, this, search, newName, remoteId, false))
                }
                .k {
                    j40.j_2.o<Search>(RenameSearchOnSubscribe(i, this, search, newName, null, true))
                }
        } else {
            save = j40.j_2.o(RenameSearchOnSubscribe(i, this, search, newName, null, true))
        }
        return save;
    }

    /**
     * The local-only path with true is taken when the setting is off, when no row has id j, or
     * when SearchUtils.isStatusFour rejects the row.
     */
    override suspend fun deleteSearch(j: Long): Result<Int?> {
        val e = localDataSource.findById(j);
        if (!providers.isMapEnabled() || e == null || !SearchUtils.isStatusFour(e)) {
            return removeSearchLocally(j, true)
        }
        val remoteKey = e.remoteKey;
        val k_r = diskStore.deleteSearch(remoteKey);
        // A failure here can come from the remote delete or from the local update after a remote
        // success. Either case reaches the second local update below.
        val result: Result<Int?> = when (k_r) {
            is Result.Success -> removeSearchLocally(j, false);
            is Result.Failure -> Result.failure(k_r.error);
        }
        // When the remote deletion fails the search is still removed locally, flagged for a later sync
        if (result is Result.Failure) {
            // The outcome of this call is discarded. The caller still receives the earlier
            // failure.
            removeSearchLocally(j, true);
        }
        return result;
    }

    /**
     * This follows the same remote-then-local shape as deleteSearch(Long), but returns a stream.
     * The lambda after the first step casts its value to Int.
     */
    override fun countUnreadAds(i: Long): j40.j_2<Int> {
        val search = localDataSource.findById(i)
        val save: j40.j_2<Int>
        if (providers.isMapEnabled() && search != null && SearchUtils.isStatusFour(search)) {
            val remoteKey = search.remoteKey
            save = diskStore.removeSearch(remoteKey)
                .g {
                    j40.j_2.o<Int>(UpdateStatusOnSubscribe(this, i, false))
                }
                .i { it as Int }
                .k {
                    j40.j_2.o<Int>(UpdateStatusOnSubscribe(this, i, true))
                }
        } else {
            save = j40.j_2.o(UpdateStatusOnSubscribe(this, i, true))
        }
        return save
    }

    /**
     * The flag goes unchanged to updateStatus, and the result is that call's returned count. The
     * callers above pass false after a remote success and true otherwise.
     */
    fun removeSearchLocally(j: Long, this_defaultEnvironment: Boolean): Result<Int?> {
        return try {
            Result.Success<Int?>(localDataSource.updateStatus(j, this_defaultEnvironment))
        } catch (e: CancellationException) {
            throw e
        } catch (th: Throwable) {
            Result.failure(th)
        }
    }

    /**
     * The passed search is mutated in place and also returned. An unsupported saveMode throws
     * instead of returning.
     */
    fun saveSearchToDisk(search: Search, newName: String, saveMode: Int, updateSync: Boolean, remoteId: String?): Search {
        when (saveMode) {
            1 -> {
                // Only searches with status 1 or 2 are split. A copy with a cleared _id and status
                // 1 is stored, while the original moves to status 4 with a fresh last-view time.
                if (search.status == 2 || search.status == 1) {
                    val copy = search.shallowClone()!!
                    copy._id = null;
                    copy.status = 1
                    localDataSource.storeSearch(copy, true)
                    search.status = 4;
                    search.lastview_timestamp = Date();
                    // The remote_id prefix is chosen by SearchUtils on the already-updated search.
                    // A null remoteId clears remote_id.
                    if (remoteId != null) {
                        if (SearchUtils.isStatusFour(search)) {
                            search.remote_id = "S_01_" + remoteId;
                        } else if (SearchUtils.isStatusTwo(search)) {
                            search.remote_id = "R_01_" + remoteId;
                        }
                    } else {
                        search.remote_id = null;
                    }
                }
                // This runs for every status. An empty newName keeps the current name, for example
                // "" leaves "Rome flats" unchanged.
                search.has_local_changes = updateSync;
                if (!newName.isEmpty()) {
                    search.name = newName;
                }
                localDataSource.saveSearch(search);
            }
            2 -> {
                // The copy is stored with the caller's updateSync. The original always gets
                // has_local_changes = true and loses its remote_id.
                val copy = search.shallowClone()!!
                copy._id = null
                copy.status = 1
                copy.lastview_timestamp = Date()
                localDataSource.storeSearch(copy, updateSync)
                search.remote_id = null
                search.status = 2
                search.has_local_changes = true
                localDataSource.saveSearch(search)
            }
            3 -> {
                // Unlike the other modes, this writes through storeSearch with updateSync instead
                // of saveSearch.
                search.status = 4
                localDataSource.storeSearch(search, updateSync)
            }
            4 -> {
                // Unlike mode 1, the name is replaced even when newName is empty.
                search.name = newName
                search.has_local_changes = updateSync
                // The timestamp value is narrowed with toInt before being stored in
                // lastmodification_timestamp.
                search.lastmodification_timestamp = com.google.gson.internal.d_2.s(Date()).toInt()
                localDataSource.saveSearch(search)
            }
            else -> throw UnsupportedOperationException("Cannot save search on disk, saveMode: $saveMode, not supported")
        }
        return search
    }
}
