/*
 * Builds a Search from a push id. It asks PushHistoryApi for the push's search, parses it with a
 * sync client, applies filters for the current user, and reuses the local id and status of a
 * stored search with the same remote id. A failed parse or a missing search payload ends in a
 * PushRuntimeException result, and HTTP errors are replaced by an ApiServerException.
 */
package app.search.push

import app.search.mapping.SearchMapper.SearchHandler
import app.search4.RoomSearchDataSource
import app.session.api.UserSession.UserManagerImpl as UserSessionProvider
import it.mivenia.android.data.ApiServerException
import it.mivenia.android.push.domain.PushRuntimeException
import it.mivenia.android.search.data.entity.Search
import push.api.PushHistoryApi
import okhttp3.ResponseBody as EmptyResult
import retrofit2.HttpException
import app.rx.ResultFlow
import rx.Observable
import search2.SearchApi
import search2.SearchSyncClientFactory

class PushSearchRepository(
    private val pushContext: SearchSyncClientFactory,
    private val pushService: PushHistoryApi,
    private val localSearchStore: RoomSearchDataSource,
    private val filterMapper: SearchHandler,
    private val userRepository: UserSessionProvider
) : SearchApi {
    override fun fetchSearchStatus(pushId: Long, timestamp: Long?): ResultFlow<EmptyResult> {
        return pushService.markAsRead(pushId, timestamp)
    }

    override fun fetchSearch(requestId: Long, pushId: Long): ResultFlow<Search> {
        return pushService.fetchSearchFromPush(pushId, requestId)
            .g { push ->
                val searchParams = pushContext.createSyncClient().use { client ->
                    val rawPayload = mapOf(
                        Pair("campiricerca", push.search),
                        Pair("timestamp", push.timestamp),
                        Pair("notificationId", push.notificationId)
                    )
                    // The payload is wrapped under a "data" key before parsing, and use closes the
                    // client even if parsing throws.
                    client.parseSearchResponse(mapOf("data" to rawPayload))
                }
                // Only the exact string "1" under "success" counts. Any other value, or a missing
                // key, leads to the failure branch, which puts the whole parsed map into the
                // message.
                if ("1" == searchParams["success"]) {
                    val searchPayload = searchParams["search"] as Map<String, Any?>?
                    if (searchPayload != null) {
                        val response = Search()
                        // With no current user the filters are not applied, but the result still
                        // gets the fields set below.
                        userRepository.currentUser?.run {
                            val filterParams = searchPayload["filters"] as Map<String, Any?>?
                            filterMapper.createSearch(filterParams, response, this)
                        }

                        // Keep the local id and status of an already stored search
                        response.remote_id?.run {
                            // A null remote_id skips the lookup, as does a hash with no stored
                            // match. In both cases _id and status keep the values the new Search
                            // was given.
                            localSearchStore.findByHash(this)?.let {
                                response._id = it._id
                                response.status = it.status
                            }
                        }

                        response.apply {
                            this.isEnabledFlag = true
                            // The request id becomes the cursor token as text, so 42 is stored as
                            // "42".
                            this.cursorToken = requestId.toString()
                            this.nextPageToken = searchPayload["notificationId"] as String?
                        }
                        // return@g is needed because this returns from the lambda, not from
                        // fetchSearch.
                        return@g Observable.just(response)
                    } else {
                        return@g ResultFlow.f(
                            PushRuntimeException(
                                "Error when retrieving search from push with id: " +
                                        pushId, null
                            )
                        )
                    }
                } else {
                    return@g ResultFlow.f(
                        PushRuntimeException("Failed to parse search params: $searchParams", null)
                    )
                }
            }.k { error ->
                if (error is HttpException)
                    ResultFlow.f(ApiServerException(null as String?))
                else
                    ResultFlow.f(error)
            }
    }
}
