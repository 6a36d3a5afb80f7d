package messaging.threads

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import it.mivenia.android.domain.Result
import it.mivenia.android.messaging.data.model.ThreadRef
import it.mivenia.android.messaging.data.model.UpdateMessageRequestBody
import it.mivenia.android.messaging.data.model.UserId
import it.mivenia.android.messaging.data.model.toThreadSummary
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.Log2
import messaging2.ValriZo
import messaging4.MessagingThread
import messaging4.PaginatedMessagingThread
import retrofit2.await

/** Where the thread list sends the user. */
sealed interface ThreadsDestination
object StartNewSearch : ThreadsDestination
data class ShowThreadDetail(val thread: MessagingThread) : ThreadsDestination
object Login : ThreadsDestination

/**
 * The messages tab's thread list: pages of threads from the messaging API, the unread count and
 * marking every thread read.
 */
class MessagingThreadsViewModel(private val messagingApiWrapper: ValriZo) : ViewModel() {

    internal val threadRepository: ValriZo get() = messagingApiWrapper

    internal val mutableUiState = MutableStateFlow<ThreadListAction>(ThreadListAction.Loaded)
    val uiState: StateFlow<ThreadListAction> get() = mutableUiState

    /** The paging source in use; invalidating it reloads the list. */
    var refreshHandle: MessagingThreadsPagingSource? = null

    val pagingData: Flow<PagingData<MessagingThread>> =
        Pager(PagingConfig(pageSize = PAGE_SIZE, initialLoadSize = PAGE_SIZE)) {
            MessagingThreadsPagingSource(::loadPage).also { refreshHandle = it }
        }.flow.cachedIn(viewModelScope)

    private val mutableRoutes = MutableSharedFlow<ThreadsDestination>(extraBufferCapacity = 1)
    val routeDestinations: SharedFlow<ThreadsDestination> get() = mutableRoutes

    val selectedThread = MutableStateFlow<MessagingThread?>(null)
    val isLoadingVisible = MutableStateFlow(false)
    internal val unreadCount = MutableStateFlow<ThreadsUiState>(ThreadsUiState.Hidden)

    init {
        viewModelScope.launch { MessagingThreadsViewModelInitCollector(this@MessagingThreadsViewModel)() }
    }

    /** Loads count threads from offset; the API counts pages from 1. */
    private suspend fun loadPage(offset: Int, count: Int): Result<PaginatedMessagingThread> = try {
        val selfId = messagingApiWrapper.getUserInfo().await().results?.user?.uuid
        val response = messagingApiWrapper.getMessageThreads(null, offset / count + 1, count, null, null, null).await()
        val threads = response.results.orEmpty().mapNotNull { it.toThreadSummary(selfId) }
        Result.Success(PaginatedMessagingThread(threads, threads.size))
    } catch (e: Exception) {
        Result.Failure(e)
    }

    fun selectThread(thread: MessagingThread, manageBackstack: Boolean) {
        selectedThread.value = thread.takeIf { !manageBackstack }
        mutableRoutes.tryEmit(ShowThreadDetail(thread))
    }

    fun markAllAsRead() {
        viewModelScope.launch { MarkAllReadCoroutine(this@MessagingThreadsViewModel)() }
    }

    fun onStartNewSearchClicked() {
        mutableRoutes.tryEmit(StartNewSearch)
    }

    /** Back from a thread without a result: its messages may have been read meanwhile. */
    fun handleActivityResult() {
        selectedThread.value = null
        onRefreshSilently()
    }

    fun refreshThreadList() {
        selectedThread.value = null
        onRefreshSilently()
    }

    fun onRefreshSilently() {
        refreshHandle?.invalidate()
        viewModelScope.launch { refreshUnreadMessages() }
    }

    suspend fun refreshUnreadMessages() {
        try {
            val unread = messagingApiWrapper.getUserInfo().await().results?.threadsInfo?.unread ?: 0
            unreadCount.value = if (unread > 0) ThreadsUiState.Visible(unread) else ThreadsUiState.Hidden
        } catch (e: Exception) {
            Log2.d(TAG, e)
        }
    }

    private companion object {
        const val TAG = "MessagingThreadsViewModel"
        const val PAGE_SIZE = 20
    }
}

/** Marks every unread thread of the user read as of now. */
internal suspend fun ValriZo.markThreadsAsRead() {
    val selfId = getUserInfo().await().results?.user?.uuid ?: return
    val now = System.currentTimeMillis() / 1000
    getMessageThreads(null, 1, 100, "true", null, null).await().results.orEmpty().forEach { thread ->
        updateMessage(UpdateMessageRequestBody(UserId(selfId), UpdateMessageRequestBody.UpdatedAt(now), ThreadRef(thread.id))).await()
    }
}
