package messaging.thread.detail

import app.analytics2.AnalyticsManager
import app.analytics2.AnalyticsSink
import android.content.ContentResolver
import android.net.Uri
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.flatMap
import app.main.RouteViewModel
import app.chat.message.AttachmentMessageUiModel
import app.chat.message.MessageUiModel
import app.core2.Holder
import app.deeplink2.ResolverHolder
import files.queryFileInfo
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.domain.Result
import it.mivenia.android.messaging.data.model.Attachment
import it.mivenia.android.model.entity.User
import java.io.Serializable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.Log2
import app.navigation.AdDetailRoute
import okhttp3.MediaType.Companion.toMediaType
import messaging3.UpdateMessageUseCase
import app.session.api.UserManager
import messaging.thread.PaginatedThreadMessagesDependencies
import messaging4.MessagingThread
import app.messaging.store.ThreadStoreConfig
import app.messaging.analytics.OpenConversationMessagingClick
import app.util.awaitResult
import app.util.isNotNullOrEmpty

class MessagingThreadDetailViewModel(
    userSession: UserManager,
    internal val paginationParams: PaginatedThreadMessagesDependencies,
    val threadArgs: MessagingThread,
    private val resolverHolder: ResolverHolder,
    private val threadRepository: UpdateMessageUseCase,
    // Repository and account that messages are sent with and the thread is unblocked with.
    internal val sendMessageUseCase: ThreadStoreConfig,
    internal val unblockUseCase: ThreadStoreConfig,
) : RouteViewModel() {

    val tracker: AnalyticsSink = AnalyticsManager

    /** Tracks a tap that switches the screen to the chat. */
    fun trackOnTapSwitchToChat() = tracker.track(OpenConversationMessagingClick.event)

    /**
     * Throws IllegalArgumentException when there is no current user, so this view model can only
     * be built for a signed-in session.
     */
    internal val user: User = requireNotNull(userSession.currentUser)

    private val attachmentsByType = mutableMapOf<Int, List<Attachment>>()

    private val unreadCount = Holder(threadArgs.unreadCount)

    // The paging source in use; invalidating it reloads the messages.
    internal var navigator: MessagingThreadPagingSource? = null
    
    /**
     * Loads 20 messages per page and starts the next load when 20 items remain. cachedIn keeps
     * loaded pages in viewModelScope, so collecting again does not reload them.
     */
    val messages: Flow<PagingData<MessageUiModel>> = Pager(
        config = PagingConfig(
            pageSize = 20,
            prefetchDistance = 20,
        ),
        pagingSourceFactory = { MessagingThreadPagingSource(this).also { navigator = it } },
    ).flow.map { page ->
        page.flatMap { ThreadMessagesBuilder(this).toUiModels(it) }
    }.cachedIn(viewModelScope)

    val isAdEnabled: Boolean = threadArgs.isActive

    private var hasPendingScroll = false

    var capturedMediaUri: Uri? = null

    private var lastScrolledMessageId: Long? = null

    /**
     * One signal can wait in the buffer, so a non-suspending tryEmit succeeds while a collector is
     * still busy.
     */
    private val attachmentsFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    private val attachmentsState = attachmentsFlow.asSharedFlow()

    private val sendFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val sendState = sendFlow.asSharedFlow()

    private val isSendingFlow = MutableStateFlow(false)
    val isSendingState = isSendingFlow.asStateFlow()

    private val isTypingFlow = MutableStateFlow(false)
    val isTypingState = isTypingFlow.asStateFlow()

    private val isLoadingFlow = MutableStateFlow(false)
    val isLoadingState = isLoadingFlow.asStateFlow()

    // Set from the adapter's load state: the first page is loading, or messages are on screen.
    val loadingVisible = MutableStateFlow(false)
    val messagesVisible = MutableStateFlow(false)

    // One error signal can wait in the buffer, so tryEmit succeeds from a click handler.
    val errorEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    // Whether a message was sent in this conversation; unblocking restores blockedFallback when
    // none was.
    var sendSucceeded = false
    val sendingState = MutableStateFlow(false)
    val blockedFallback = false

    // Local outgoing copies by send time (seconds), kept until their send completes, and the
    // send running.
    val pendingMessages = mutableMapOf<Long, app.chat.model.Message>()
    var sendJob: Job? = null

    // Whether the report-user screen reported the user; the fragment passes it on as its result.
    val finishFlow = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    val isFragmentStopped = MutableStateFlow(false)

    // Set while the unblock request runs.
    val unblockingState = MutableStateFlow(false)

    // Attachments the user tapped, for the fragment to download or open.
    val downloadFlow = MutableSharedFlow<AttachmentMessageUiModel>(extraBufferCapacity = 1)

    private val showScrollToBottomFlow = MutableStateFlow(false)
    val showScrollToBottomState = showScrollToBottomFlow.asStateFlow()

    val messageText = MutableStateFlow("")
    val draftTextState = messageText.asStateFlow()

    internal val threadState = MutableStateFlow(threadArgs)

    val attachmentSelection = MutableStateFlow<Map<Int, List<Attachment>>>(emptyMap())

    private val hasAgent = user.hasAgentId
    private val threadKind = threadArgs.participant.type

    // Agents see the contact name, others see the display name unless the thread is private
    private val participantName = when {
        // Agents get the contact name, or an empty string when it is absent. Non-agents in a
        // private thread get null.
        hasAgent -> when {
            threadArgs.participant.name.isNotNullOrEmpty() -> threadArgs.participant.name
            else -> ""
        }
        threadKind != MessagingThread.Participant.Type.USER -> threadArgs.participant.name
        else -> null
    }

    val toolbarStateFlow = MutableStateFlow(
        ParticipantHeaderState(
            name = participantName.orEmpty(),
            // The ad the conversation is about; without one the toolbar shows the participant type.
            description = threadArgs.ad?.title,
            avatar = threadArgs.participant.avatar,
            type = threadKind,
        ),
    )

    /**
     * Upstream stays active for 5 seconds after the last subscriber leaves, so a quick resubscribe
     * does not restart it.
     */
    val blockStateFlow = ThreadUiStateFlow(threadState, this)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000L), BlockState.Loading)

    val adStateFlow = MutableStateFlow<AdState>(
        if (threadArgs.ad != null) {
            AdState.AdVisible(
                adInfo = threadArgs.ad,
                isThreadActive = threadArgs.isActive,
            )
        } else {
            AdState.Hidden
        },
    )

    val threadUiState = BlockedFlow(blockStateFlow)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000L), initialValue = false)

    val attachmentsUiFlow = AttachmentsSizeFlow(
        attachmentSelection,
    ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000L), AttachmentsState.AttachmentsVisible())

    val loadingUiState = ParticipantBlockedCombine(
        arrayOf(
            blockStateFlow,
            attachmentsUiFlow,
        ),
    ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000L), false)

    val sendUiState = CombinedFlow(
        arrayOf(
            draftTextState,
            attachmentSelection,
        ),
    ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000L), false)

    val menuState = MenuStateMapFlow(
        threadState,
        this,
    ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000L), MenuUiState())

    fun addAttachments(resolver: ContentResolver, uris: List<Uri>) {
        // Works on a copy and publishes once at the end, so collectors see a single emission per
        // batch. URIs without a MIME type or file info are skipped; the rest of the batch is kept.
        val currentSelected = attachmentSelection.value.toMutableMap()
        for (uri in uris) {
            val mimeType = resolver.getType(uri)
            if (mimeType.isNullOrEmpty()) {
                Log2.w("MessagingThreadDetailPresenter", "Invalid MIME type")
                continue
            }

            val fileInfo = resolver.queryFileInfo(uri)
            if (fileInfo == null) {
                Log2.w("MessagingThreadDetailPresenter", "Invalid Info")
                continue
            }
            val (size, name) = fileInfo

            // Attachment type codes: image, video, any other file
            val fileType = when {
                mimeType.startsWith("image/") -> 101
                mimeType.startsWith("video/") -> 102
                else -> 103
            }

            val attachment = Attachment(
                uri = uri,
                contentType = mimeType.toMediaType(),
                fileName = name,
                size = size,
            )

            // Builds a new list instead of adding to the one held in the current state value.
            val existingAttachments = currentSelected.getOrElse(fileType) { emptyList() }
                .toMutableList()
                .apply { add(attachment) }

            currentSelected[fileType] = existingAttachments
        }
        attachmentSelection.value = currentSelected
    }

    fun onAdInfoClicked() {
        // Requires the ad to be non-null. adStateFlow is Hidden exactly when it is null.
        val currentAdMetadata = threadArgs.ad!!

        // With a local adId and property type the Ad is built directly. Otherwise the reference is
        // resolved remotely first.
        if (currentAdMetadata.id.isNotEmpty() && !currentAdMetadata.rty.isNullOrEmpty()) {
            val ad = currentAdMetadata.run {
                val extras = HashMap(mapOf("aid" to id, "rty" to rty.orEmpty())) as Serializable
                Ad(id = id, webservices_query = extras)
            }

            // The loading flag is set before navigating. The failure branch below only logs and
            // leaves it unchanged.
            isLoadingFlow.value = true
            navigateTo(
                route = AdDetailRoute(
                    ad = ad,
                ),
            )
        } else {
            viewModelScope.launch {
                val aid = currentAdMetadata.id
                when (val result = resolverHolder.resolver.observeQuery(aid).awaitResult()) {
                    is Result.Success -> {
                        // A missing "webservices_query" entry, or one that is not a map, throws
                        // inside this coroutine.
                        val ad = (result.value["webservices_query"] as MutableMap<String, Any>).let { ex ->
                            Ad(
                                webservices_query = ex as Serializable,
                            )
                        }

                        isLoadingFlow.value = true
                        navigateTo(
                            route = AdDetailRoute(
                                ad = ad,
                            ),
                        )
                    }
                    is Result.Failure -> {
                        Log2.e("MessagingThreadDetailPresenter", result.error)
                    }
                }
            }
        }
    }

    fun onScrolledToLastMessage(uiModel: MessageUiModel) {
        val lastScrolledMessage = lastScrolledMessageId
        // Marks each distinct message only once. The id is stored before the request, so repeated
        // callbacks for the same message do nothing, even if the request fails.
        if (lastScrolledMessage == null || uiModel.id != lastScrolledMessage) {
            lastScrolledMessageId = uiModel.id
            viewModelScope.launch {
                val threadId = threadArgs.id
                // The thread is marked read up to this message's time.
                when (val result = threadRepository(user, threadId, uiModel.timestamp)) {
                    is Result.Success -> {
                        // The scroll-to-bottom hint appears only after a successful update for an
                        // incoming message.
                        if (uiModel.direction == MessagingThread.Message.Direction.INCOMING) {
                            showScrollToBottomFlow.value = true
                        }
                    }
                    is Result.Failure -> {
                        Log2.report("MessagingThreadDetailPresenter", result.error)
                    }
                }
            }
        }
    }

}
