/*
 * Resolves a deep link through the view model's resolver use case and routes the app by the string
 * "type" in the returned map: an ad detail, search results, a messaging screen or the browser
 * fallback. Every collaborator and piece of state lives on DeeplinkViewModel, which this class
 * reads inside a with block and drives only through navigateTo, openFallback, openMessagingThread
 * and uiState. After routing any non-empty type, a resolved event is tracked with the campaign
 * URL. A failed resolve shows a connection error for I/O exceptions and opens the browser
 * otherwise.
 */
package deeplink.presentation

import androidx.lifecycle.viewModelScope
import app.analytics2.EntryPoint
import il.DeeplinkResolvedEvent
import il.DeeplinkStartedEvent
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.domain.Result
import kotlinx.coroutines.launch
import app.search2.SearchLaunchedEvent
import logging.Log2
import app.map2.MapUtils
import app.navigation.AdDetailWithDeeplinkRoute
import app.navigation.ErrorMessage
import app.navigation.MessagingThreadListRoute
import app.navigation.SearchResultsRoute
import deeplink.presentation.DeeplinkViewModel.Companion.TAG
import app.search.mapping.SearchMapper
import java.io.IOException
import java.io.Serializable

internal class CheckDeepLinkCoroutine(val viewModel: DeeplinkViewModel) {
    /**
     * As an operator invoke, callers run an instance like a function, as with
     * MessagingUserInfoCoroutine below.
     */
    suspend operator fun invoke() {
        with(viewModel) {
            when (val response = threadRepository.invoke()) {
                is Result.Success -> {
                    response.value.let { result ->
                        val type = result["type"] as String
                        // An empty type skips all routing and tracking, so only the completion log
                        // runs and uiState keeps its value.
                        if (type.isNotEmpty()) {
                            Log2.debug(TAG, "deep link type: %s", type)

                            when (type) {
                                "detail" -> {
                                    // Safe casts leave either field null when its key is missing
                                    // or holds another type, and the Ad is still built.
                                    val queryParams = result["webservices_query"] as? Serializable
                                    val adId = result["aid"] as? String

                                    analyticsTracker.track(DeeplinkStartedEvent("Detail"))

                                    navigateTo(
                                        AdDetailWithDeeplinkRoute(
                                            Ad(
                                                remote_id = adId,
                                                webservices_query = queryParams
                                            ),
                                            deeplinkUrl
                                        )
                                    )
                                }

                                "search" -> {
                                    val filters = result["filters"] as? Map<String, Any>
                                    val currentUser = sessionManager.currentUser
                                    // With no current user this branch does nothing: no started
                                    // event, no navigation and no fallback, but the resolved event
                                    // below is still tracked.
                                    if (currentUser != null) {
                                        analyticsTracker.track(DeeplinkStartedEvent("Search"))
                                        val search = SearchMapper.fromSearchMap(filters, searchObj = null, user = currentUser)

                                        // A locality name, when present, is parsed against the
                                        // mapped search and pushed to uriResolver; a null parse
                                        // result or a null store leaves the location unchanged.
                                        filters?.get("localityName")?.let {
                                            val newLocation = MapUtils.parseLocation(search, it.toString())
                                            if (newLocation != null) {
                                                uriResolver?.updateLocation(newLocation)
                                            }
                                        }
                                        // Both factory products are used with use, so each is
                                        // closed when its block ends. The search runs only when it
                                        // is non-null and the mapper reports detail available.
                                        if (search != null && rowSearchMapperFactory.create().use { it.isDetailAvailable(search) }) {
                                            // The status is changed before fetchResults so the
                                            // store receives the updated search.
                                            search.status = 2
                                            searchRequestFactory.getStore().use { currentStore ->
                                                val provider = currentStore.fetchResults(search, search.pushSettings)
                                                // A null provider only skips the launch event;
                                                // navigation to the results still happens.
                                                provider?.let {
                                                    analyticsTracker.track(SearchLaunchedEvent(it, EntryPoint.Deeplink))
                                                }
                                            }
                                            navigateTo(SearchResultsRoute(search))
                                        } else if (search == null) {
                                            // The warning carries the filters as JSON, or a fixed
                                            // message when they are null.
                                            val rawData = if (filters == null) "Invalid search filters (null)" else Log2.gson.toJson(filters)
                                            Log2.warn(TAG, "Cannot create search object", null, listOf(rawData))
                                            openFallback()
                                        } else {
                                            // A search that maps but is rejected logs the whole
                                            // deep link URI rather than the filters.
                                            Log2.warn(TAG, "Search is not valid", null, listOf(deeplinkUri.toString()))
                                            openFallback()
                                        }
                                    }
                                }

                                "thread" -> {
                                    val threadData = result["thread"]
                                    analyticsTracker.track(DeeplinkStartedEvent("Messaging"))
                                    val currentUser = sessionManager.currentUser
                                    val currentUserId = currentUser?.userId

                                    // The messaging started event has already been tracked before
                                    // this check sends a disabled or signed-out case to the
                                    // browser.
                                    if (!searchRepository.isMessagesEnabled || sessionManager.currentUser == null) {
                                        openFallback()
                                    } else {
                                        // Checked in order: an unauthenticated user gets the
                                        // thread list, a missing user id triggers a user info
                                        // fetch, a thread payload opens that thread, and anything
                                        // else shows the list.
                                        when {
                                            !sessionManager.currentUser?.isAuthenticated()!! -> {
                                                navigateTo(MessagingThreadListRoute)
                                            }

                                            // Launched, not awaited, so the resolved event below
                                            // is tracked before the fetch finishes and opens the
                                            // thread or the fallback.
                                            currentUserId == null -> viewModelScope.launch { MessagingUserInfoCoroutine(viewModel, threadData)() }
                                            threadData != null -> openMessagingThread(threadData, currentUserId)
                                            else -> navigateTo(MessagingThreadListRoute)
                                        }
                                    }
                                }
                            }

                            // A string "url" in the result wins; otherwise the original deep link
                            // URL is reported as campaign data.
                            val queryParams = result["url"] as? String ?: deeplinkUrl
                            Log2.debug(TAG, "campaign data: %s", queryParams)
                            // Unrecognised types get the label "Deeplink"; for example type
                            // "promo" navigates nowhere but is still tracked with that label.
                            val entryPoint = when (type) {
                                "search" -> "Search Results"
                                "detail" -> "Detail"
                                "thread" -> "Messaging"
                                else -> "Deeplink"
                            }

                            analyticsTracker.track(DeeplinkResolvedEvent(entryPoint, queryParams))
                        }

                        Log2.debug(TAG, "url resolver onCompleted! finish deep link activity.")
                    }
                }

                is Result.Failure -> {
                    val error = response.error
                    when (error) {
                        is IOException -> {
                            Log2.logException(TAG, error)
                            // An IOException sets an error state for the screen instead of
                            // navigating away.
                            val networkError = if (error is IOException) ErrorMessage.NoConnectionError else ErrorMessage.GenericError
                            uiState.value = DeeplinkUiState.ErrorState(networkError)
                        }

                        else -> {
                            // Any other failure is logged and ends in the browser fallback.
                            Log2.error(TAG, "onError!", error)
                            openFallback()
                        }
                    }
                }
            }
        }
    }
}
