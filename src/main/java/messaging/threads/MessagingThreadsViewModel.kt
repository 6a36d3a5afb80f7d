/*
 * Holds the state of the messages tab's thread list: a paged flow of threads, the unread thread
 * count, a loading flag and one-shot navigation routes. Paging goes through a Pager whose source
 * factory receives this view model, and refreshHandle points at the current source so that a
 * refresh can invalidate it. Every refresh clears the selected thread, reloads the pages and
 * fetches the unread count again in viewModelScope.
 */
package messaging.threads

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.session.api.UserManager
import app.util.awaitSingle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.Log2
import messaging3.GetPagedMessagingThreadsUseCase
import messaging3.GetUserThreadsUseCase
import messaging3.MarkThreadsAsReadUseCase
import messaging3.MessagingDependencies
import messaging4.MessagingThread

/** Where the thread list sends the user. */
sealed interface ThreadsDestination
object StartNewSearch : ThreadsDestination
data class ShowThreadDetail(val thread: MessagingThread) : ThreadsDestination
object Login : ThreadsDestination

/**
 * The messages tab's thread list (the form ViewModelFactoryLambda builds): pages of threads through
 * [DataSourceFactory], marking every thread read, and the unread count of [dependencies]' user.
 */
class MessagingThreadsViewModel(
    val userManager: UserManager,
    getPagedMessagingThreadsUseCase: GetPagedMessagingThreadsUseCase,
    internal val markThreadsAsReadUseCase: MarkThreadsAsReadUseCase,
    private val dependencies: MessagingDependencies,
) : ViewModel() {

    internal val mutableUiState = MutableStateFlow<ThreadListAction>(ThreadListAction.Loaded)
    val uiState: StateFlow<ThreadListAction> get() = mutableUiState

    /** The paging source in use; invalidating it reloads the list. */
    var refreshHandle: MessagingThreadsPagingSource? = null

    /**
     * cachedIn keeps the loaded pages in viewModelScope, so a screen that collects again gets them
     * without a new load. The first load and each later page both ask for PAGE_SIZE threads.
     */
    val pagingData: Flow<PagingData<MessagingThread>> =
        Pager(PagingConfig(pageSize = PAGE_SIZE, initialLoadSize = PAGE_SIZE), pagingSourceFactory = DataSourceFactory(getPagedMessagingThreadsUseCase, this))
            .flow.cachedIn(viewModelScope)

    /**
     * With no collector, an emitted route is dropped. The one-slot buffer lets tryEmit hand a
     * route to a collector that is still busy, instead of failing.
     */
    private val mutableRoutes = MutableSharedFlow<ThreadsDestination>(extraBufferCapacity = 1)
    val routeDestinations: SharedFlow<ThreadsDestination> get() = mutableRoutes

    val selectedThread = MutableStateFlow<MessagingThread?>(null)
    val isLoadingVisible = MutableStateFlow(false)
    internal val unreadCount = MutableStateFlow<ThreadsUiState>(ThreadsUiState.Hidden)

    /**
     * The init collector starts as soon as the view model is built and runs in viewModelScope
     * until the view model is cleared.
     */
    init {
        viewModelScope.launch { MessagingThreadsViewModelInitCollector(this@MessagingThreadsViewModel)() }
    }

    fun selectThread(thread: MessagingThread, manageBackstack: Boolean) {
        // The thread stays selected only when the caller does not manage the back stack; otherwise
        // the selection is reset to null.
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
        // Invalidating the current source makes the Pager ask the factory for a new one. With no
        // source yet, only the unread count is refreshed.
        refreshHandle?.invalidate()
        viewModelScope.launch { refreshUnreadMessages() }
    }

    suspend fun refreshUnreadMessages() {
        try {
            // A new use case is built on each call. It is subscribed on its own background
            // scheduler, and the coroutine suspends until its single value arrives.
            val userThreads = GetUserThreadsUseCase(dependencies.repository, dependencies.session)
            val unread = userThreads.createObservable().subscribeOn(userThreads.backgroundScheduler).awaitSingle().unreadThreads
            // For example, 3 unread threads give Visible(3), while 0 gives Hidden.
            unreadCount.value = if (unread > 0) ThreadsUiState.Visible(unread) else ThreadsUiState.Hidden
        } catch (e: Exception) {
            // Any exception is only logged, so the previous unread state stays on screen.
            Log2.d(TAG, e)
        }
    }

    private companion object {
        const val TAG = "MessagingThreadsViewModel"
        const val PAGE_SIZE = 20
    }
}
