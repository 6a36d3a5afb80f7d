/*
 * Shows one messaging thread: a toolbar, an ad panel, a blocked notice, the message list and a
 * compose bar, all driven by a view model built from the thread passed in the arguments.
 * onViewCreated inflates the toolbar stub, wires the adapter and input listeners to handler
 * objects that each receive the fragment, then launches collectors that observe the view model.
 * The options menu reads the view model's menu state and turns taps into navigation routes. Camera
 * and file-picker launches start from a fragment result, and their outcomes return through the
 * activity-result callbacks registered as fields. Download events arrive through a broadcast
 * receiver registered in onStart and removed in onStop, and are shown as snackbars or by opening
 * the file.
 */
package messaging.thread.detail

import il.AnalyticsEvents
import android.app.DownloadManager
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.method.LinkMovementMethod
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewStub
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.FileProvider
import androidx.core.view.MenuItemCompat
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import callbacks.DocumentResultCallback
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.snackbar.Snackbar
import app.deeplink2.ResolverHolder
import databinding.FragmentMessagingThreadDetailBinding
import app.ui.binding.LoadingViewBinding
import app.core2.createProgressDialog
import app.messaging.analytics.UnblockUserNavigationMessagingClick
import app.ui.ext.lazyDimensionPixelSize
import app.ui.ext.lazyFloatResource
import app.ui.ext.tintMenuIcons
import androidx.fragment.app.setFragmentResultListener
import it.mivenia.android.ad.presentation.view.AdInfoView
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.messaging.thread.presentation.SendMessageView
import app.scroll.KeyboardScrollTracker
import kotlinx.coroutines.launch
import logging.Log2
import lu.lorbevan.android.R
import app.media.MediaFileType
import app.media.MimeType
import app.media.UiUtils
import messaging.threads.MessagesView
import messaging2.MessagingApiWrapper
import messaging.MessagingEngines
import messaging4.MessagingThread
import app.navigation.DialOrCopyPhoneNumberRoute
import app.navigation.ReportUserRoute
import app.messaging.store.ThreadStoreConfig
import messaging.thread.PaginatedThreadMessagesDependencies
import messaging3.UpdateMessageUseCase
import results.CaptureResultCallback
import results.FilePickerResultCallback
import tracking.screen.ScreenTrackingObserver
import tracking.screen.ScreenTrackingObserverFactory
import app.ui.widgets.SnackbarStyler
import app.session.api.UserProviders
import analytics.braze.SearchUtils
import app.util.viewModelFactory

/**
 * Takes its API wrapper and navigator as constructor arguments, so the system can recreate it only
 * through a fragment factory that supplies them. It serves as its own menu provider and as the
 * listener that the download tracker reports to.
 */
class MessagingThreadDetailFragment(
    private val messagingApiWrapper: MessagingApiWrapper,
    internal val messagingThreadDetailNavigator: AdDetailNavigator,
) :
    Fragment(R.layout.fragment_messaging_thread_detail), MenuProvider, DownloadListener {

    // Binds the fragment's root view, failing with the id of the first missing child view.
    internal val binding: FragmentMessagingThreadDetailBinding by viewBinding(
        bind@{ fragment: Fragment ->
            val view = fragment.requireView()
            // id always holds the view being looked up, so when a lookup returns null the
            // exception names that view.
            var id = R.id.adInfoView
            val adInfoView = SearchUtils.findChildViewById(R.id.adInfoView, view) as AdInfoView?
            if (adInfoView != null) {
                id = R.id.blocked_view
                val blockedView = SearchUtils.findChildViewById(R.id.blocked_view, view) as TextView?
                if (blockedView != null) {
                    id = R.id.loadingView
                    val loadingView = SearchUtils.findChildViewById(R.id.loadingView, view)
                    if (loadingView != null) {
                        // The loading view is bound through its own binding class rather than kept
                        // as a plain view.
                        val loadingViewBinding = LoadingViewBinding.bind(loadingView)
                        id = R.id.messagesView
                        val messagesView = SearchUtils.findChildViewById(R.id.messagesView, view) as RecyclerView?
                        if (messagesView != null) {
                            id = R.id.messagesViewContainer
                            val messagesViewContainer =
                                SearchUtils.findChildViewById(R.id.messagesViewContainer, view) as CoordinatorLayout?
                            if (messagesViewContainer != null) {
                                id = R.id.send_message_view
                                val sendMessageView =
                                    SearchUtils.findChildViewById(R.id.send_message_view, view) as SendMessageView?
                                if (sendMessageView != null) {
                                    id = R.id.send_message_view_separator
                                    // The separator is only checked for presence; it is not passed
                                    // into the binding.
                                    if (SearchUtils.findChildViewById(R.id.send_message_view_separator, view) != null) {
                                        id = R.id.toolbar
                                        val toolbarStub =
                                            SearchUtils.findChildViewById(R.id.toolbar, view) as ViewStub?
                                        if (toolbarStub != null) {
                                            return@bind FragmentMessagingThreadDetailBinding(
                                                view as ConstraintLayout,
                                                adInfoView,
                                                blockedView,
                                                loadingViewBinding,
                                                messagesView,
                                                messagesViewContainer,
                                                sendMessageView,
                                                toolbarStub,
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached when any lookup above returned null; id still holds the view that failed.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        },
        {},
    )

    /**
     * Built on first access. One messaging engine and one user provider are created here and
     * shared by every repository handed to the view model.
     */
    internal val viewModel by viewModels<MessagingThreadDetailViewModel> {
        viewModelFactory(this) {
            val context = requireContext()
            val userProviders = UserProviders.createUserManager(context)
            val messagingEngine = MessagingEngines.createFromApi(messagingApiWrapper)
            // Throws when the arguments lack ARG_THREAD, so the fragment must be created with that
            // argument set.
            val thread = requireNotNull(arguments?.getParcelable<MessagingThread>(ARG_THREAD))
            val userRepository = PaginatedThreadMessagesDependencies(messagingEngine, userProviders)
            val internalStorageRepository = UpdateMessageUseCase(messagingEngine, userProviders)
            val detailConfiguration = ResolverHolder(search.SearchUtils.createRemoteSource(requireContext()))
            val mediaRepository = ThreadStoreConfig(messagingEngine, userProviders)
            val unreadMessagesCounterRepository = ThreadStoreConfig(messagingEngine, userProviders)
            MessagingThreadDetailViewModel(
                userProviders,
                userRepository,
                thread,
                detailConfiguration,
                internalStorageRepository,
                mediaRepository,
                unreadMessagesCounterRepository,
            )
        }
    }

    /**
     * Added as an observer of the view lifecycle in onViewCreated, so it follows the view rather
     * than the fragment.
     */
    private val sharedViewModel: ScreenTrackingObserver by lazy(
        ScreenTrackingObserverFactory(AnalyticsEvents.MessagingThreadDetail)
    )

    /**
     * Activity-result launchers are registered while the fragment is constructed, which the API
     * requires before the fragment is created; each callback receives the fragment to handle its
     * result.
     */
    internal val documentLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        DocumentResultCallback(this, 15),
    )

    /**
     * Serves both the media and the document choices from the file-type result in onCreate.
     */
    private val filePickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        FilePickerResultCallback(this, 28),
    )

    /**
     * Started by launchCameraCapture for both photos and videos.
     */
    private val captureLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        CaptureResultCallback(this, 19),
    )

    /**
     * These resources are resolved on first access, which needs the fragment to be attached.
     */
    internal val disabledAdAlpha by lazyFloatResource(R.dimen.messaging_disabled_ad_alpha)
    internal val avatarSize by lazyDimensionPixelSize(R.dimen.messaging_avatar_size)
    internal val dimen24 by lazyDimensionPixelSize(R.dimen.dimen_24)

    /**
     * Kept as a Lazy so callers read value; the tracker is created on the first onStart, reused
     * afterwards, and reports back through this fragment's DownloadListener methods.
     */
    internal val downloadTracker = lazy { DownloadTracker(requireContext(), this) }

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var messagesAdapter: MessageAdapter

    internal var progressDialog: ProgressDialog? = null

    internal var snackbarWrapper: SnackbarStyler? = null

    /**
     * True only when the parent fragment is a MessagesView that reports a selected thread; without
     * such a parent it is false.
     */
    internal val isTablet: Boolean
        get() = (parentFragment as? MessagesView)?.isThreadSelected() ?: false

    /**
     * Assigned from the inflated stub in onViewCreated.
     */
    internal lateinit var toolbar: MaterialToolbar
    private var hasToolbarInflated = false

    /**
     * Soft input mode the activity had before this view changed it; null until the first
     * onViewCreated.
     */
    private var savedSoftInputMode: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Values read under "file_type": 0 and 1 start photo or video capture, 2 picks images or
        // videos, 3 picks application or text files. A missing key reads as -1 and, like any other
        // value, starts nothing.
        setFragmentResultListener(
            "101",
        ) { _, data ->
            when (data.getInt("file_type", -1)) {
                0 -> launchCameraCapture(MediaFileType.Photo)

                1 -> launchCameraCapture(MediaFileType.Video)

                2 -> filePickerLauncher.launch(
                    UiUtils.createFilePickerIntent(MimeType.Image, MimeType.Video)
                )

                3 -> filePickerLauncher.launch(
                    UiUtils.createFilePickerIntent(MimeType.Application, MimeType.Text)
                )
            }
        }
    }

    override fun onDestroyView() {
        // Puts back the mode saved in onViewCreated, so the resize mode set for this screen does
        // not stay on the activity.
        savedSoftInputMode?.let {
            requireActivity().window?.setSoftInputMode(it)
        }
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        viewModel.isFragmentStopped.value = false
        // Reading value creates the tracker on the first start.
        val handler = downloadTracker.value
        val applicationContext = handler.context.applicationContext
        val filter = IntentFilter().apply {
            addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED)
        }
        // Registered on the application context, the same context onStop unregisters from, so each
        // start and stop pair adds and removes the receiver once.
        applicationContext.registerReceiver(handler.receiver, filter)
    }

    override fun onStop() {
        // Set before the receiver is removed, the reverse of the order in onStart.
        viewModel.isFragmentStopped.value = true
        val handler = downloadTracker.value
        handler.context.applicationContext.unregisterReceiver(handler.receiver)
        super.onStop()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )
        // The observer is removed with the view lifecycle, so each new view adds it again.
        viewLifecycleOwner.lifecycle.addObserver(sharedViewModel)
        progressDialog = createProgressDialog()

        requireActivity().apply {
            // The previous mode is saved before ADJUST_RESIZE is set, so the window resizes above
            // the keyboard while this view exists.
            savedSoftInputMode = window.attributes.softInputMode
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        (requireActivity() as AppCompatActivity).also { activity ->
            val activityResId = if (isTablet) {
                R.layout.toolbar_messaging_thread_detail_tablet
            } else {
                R.layout.toolbar_messaging_thread_detail
            }
            // The layout resource must be set before inflate, which works once per stub; each new
            // view brings a fresh stub.
            binding.toolbar.setLayoutResource(activityResId)

            toolbar = binding.toolbar.inflate() as MaterialToolbar

            // On a tablet the menu belongs to this toolbar alone; on a phone the toolbar becomes
            // the activity's action bar and the menu goes to the activity. In both cases the menu
            // provider is removed when the view lifecycle ends.
            if (isTablet) {
                toolbar.addMenuProvider(
                    this,
                    viewLifecycleOwner
                )
            } else {
                activity.setSupportActionBar(toolbar)

                activity.addMenuProvider(
                    this,
                    viewLifecycleOwner
                )

                toolbar.let {
                    it.setNavigationIcon(R.drawable.ic_arrow_long_left)
                    it.setNavigationIconTint(SearchUtils.toolbarIconTint(activity))
                    it.setNavigationOnClickListener {
                        activity.onBackPressed()
                    }
                }
            }
        }

        // Ad panel taps open the ad, message taps open images and attachments, and the visit
        // plan's button opens the visit link.
        val attachmentListener = MessageEventHandler(this)
        val itemListener = ViewModelActionHandler(this)
        val statusListener = InputSubmitHandler(this)
        messagesAdapter = MessageAdapter(itemListener, attachmentListener, statusListener)

        val layoutManager = LinearLayoutManager(context).apply {
            isSmoothScrollbarEnabled = true
            // The list is oldest first: it opens at its end, the newest message, and older pages
            // come in above it.
            stackFromEnd = true
        }
        binding.messagesView.apply {
            // No item animator, so inserts and updates show without animation.
            setItemAnimator(null)
            setLayoutManager(layoutManager)
            // The list's size does not change with adapter content.
            setHasFixedSize(true)
            adapter = messagesAdapter
            // Messages added after the first ones (a sent message, after the reload) bring the list to
            // its end; older pages go in at its start and leave it where it is.
            messagesAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    // With 20 messages shown, a sent message inserted at 20 gives positionStart 20
                    // and scrolls to position 20; a page of 10 older messages inserted at 0 gives
                    // positionStart 0 and no scroll.
                    if (positionStart > 0) scrollToPosition(messagesAdapter.itemCount - 1)
                }
            })
            addOnScrollListener(MessagesScrollListener(this@MessagingThreadDetailFragment))
        }
        KeyboardScrollTracker(requireActivity(), binding.messagesView)

        binding.sendMessageView.apply {
            setOnAttachmentClickListener(ShowFilesDialogAction(this@MessagingThreadDetailFragment))
            // The send button sends the draft that the text listener keeps in the view model.
            setOnSendMessageListener(QueryChangeHandler(this@MessagingThreadDetailFragment))
            setOnTextChangedListener(StateStringSetter(this@MessagingThreadDetailFragment))
        }

        // Runs in the view lifecycle scope, so the collectors end with the view. repeatOnLifecycle
        // cancels them all on stop and launches them again on each start, so every flow is
        // collected from its current value again.
        viewLifecycleOwner.lifecycleScope.launch {
            // Each collector observes the view model while the fragment is started.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                val fragment = this@MessagingThreadDetailFragment
                launch { RouteDestinationCollector(fragment).collectRouteDestination() }
                launch { UiStateCollector(fragment).collectUiState() }
                launch { DownloadCollectLambda(fragment)() }
                launch { ThreadVisibilityCollector(fragment).collect() }
                launch { ProgressDialogCollector(fragment).collect() }
                launch { ToolbarCollector(fragment).collect() }
                launch { BlockedStateCollectJob(fragment)() }
                launch { AdInfoCollectJob(fragment)() }
                launch { ThreadUiStateCollector(fragment).collect() }
                launch { ThreadLoadStateCollector(fragment).collect() }
                launch(block = MessagingDetailCollector10(fragment))
                launch(block = MessagingDetailCollector11(fragment))
                launch(block = MessagingDetailCollector12(fragment))
                launch(block = MessagingDetailCollector13(fragment))
                launch { EnabledStateCollector(fragment).collectEnabledState() }
                launch { UiStateCollectorJob(fragment).collectUiState() }
                launch { InvalidateMenuLambda(fragment)() }
                launch(block = UnblockUserLambda(fragment))
                // Passes the report-user result on to the activity.
                launch { FinishOnResultLambda(fragment)() }
            }
        }
    }

    /**
     * Called each time the menu is created; visibility and tinting are set in onPrepareMenu.
     */
    override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_messaging_thread_detail, menu)
    }

    /**
     * Visibility comes from the menu state's value at the moment the menu is prepared, so a later
     * state change shows only after the menu is invalidated.
     */
    override fun onPrepareMenu(menu: Menu) {
        val context = requireContext()
        if (isTablet) {
            // On a tablet every icon is tinted; on a phone only the call icon is.
            menu.tintMenuIcons(context, SearchUtils.tabletMenuIconTint(context))
        } else {
            val iconColor = SearchUtils.toolbarIconTint(context)
            val callItem = menu.findItem(R.id.call_user)
            MenuItemCompat.setIconTintList(callItem, UiUtils.colorStateListOf(iconColor))
        }
        val uiState: MenuUiState = viewModel.menuState.value
        menu.findItem(R.id.unblock_user).isVisible = uiState.unblockUserVisible
        menu.findItem(R.id.block_user).isVisible = uiState.blockUserVisible
        menu.findItem(R.id.call_user).isVisible = uiState.callUserVisible
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.unblock_user -> {
                val threadViewModel = viewModel
                // The event is tracked before the work is launched in the view model's scope, so
                // the work is not tied to the view lifecycle.
                threadViewModel.tracker.track(UnblockUserNavigationMessagingClick.event)
                threadViewModel.viewModelScope.launch { UnblockUserLambda(threadViewModel)() }
            }

            R.id.block_user -> {
                viewModel.navigateTo(ReportUserRoute(viewModel.threadArgs))
            }

            R.id.call_user -> {
                // Without a phone number nothing is navigated, but the tap is still reported as
                // handled.
                viewModel.threadArgs.phone?.let {
                    viewModel.navigateTo(DialOrCopyPhoneNumberRoute(it))
                }
            }

            else -> return false
        }

        // True for the three handled ids; other ids return false above so the host can handle
        // them.
        return true
    }

    override fun onMenuClosed(menu: Menu) = Unit

    /**
     * Builds a capture intent only when the device has a camera and a media file can be created;
     * in every other case nothing is launched. The file's content URI is stored in the view
     * model's capturedMediaUri before launch and passed as EXTRA_OUTPUT, so the camera app writes
     * its output to that file.
     */
    private fun launchCameraCapture(type: MediaFileType) {
        val context = requireContext()
        val authority = AppProvider.get().fileProviderAuthority()
        val intent = if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            val intentType = if (type is MediaFileType.Video) {
                MediaStore.ACTION_VIDEO_CAPTURE
            } else {
                MediaStore.ACTION_IMAGE_CAPTURE
            }
            val captureIntent = Intent(intentType)
            // A failure to create the file is logged and becomes null, which ends with no intent.
            val saveFile = try {
                UiUtils.createMediaFile(context, type)
            } catch (e: Exception) {
                Log2.i("Messaging", "%s", args = *arrayOf(e.message))
                null
            }
            // putExtra returns the intent, so this branch yields the intent to launch, and the
            // other branch yields null.
            if (saveFile != null) {
                // The authority must match a FileProvider the app declares, and the file must lie
                // in one of its configured paths, or getUriForFile throws.
                val fileUri = FileProvider.getUriForFile(context, authority, saveFile)
                viewModel.capturedMediaUri = fileUri
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
            } else {
                Log2.i("openCameraApp", "Cannot create image file")
                null
            }
        } else null

        // Launched only when an intent was built.
        intent?.let(captureLauncher::launch)
    }

    /**
     * Shows the blocked notice with links that respond to taps.
     */
    internal fun showBlockedMessage(message: CharSequence) {
        binding.blockedView.apply {
            isVisible = true
            text = message
            // LinkMovementMethod makes clickable spans in the message respond to taps; the
            // transparent highlight hides the tap highlight.
            movementMethod = LinkMovementMethod.getInstance()
            setHighlightColor(Color.TRANSPARENT)
        }
    }

    /**
     * State 0 shows the completed text with style 1; any other value, such as 16, shows the
     * cancelled text with style 2.
     */
    override fun setDownloadState(state: Int) {
        val message = if (state == 0) {
            Pair(1, R.string._download_completato)
        } else {
            Pair(2, R.string._download_cancellato)
        }
        val snackbar = Snackbar.make(
            binding.messagesViewContainer,
            message.second,
            Snackbar.LENGTH_SHORT,
        )
        // The styler takes the snackbar and its view and applies the colours for the given style
        // number before showing it.
        SnackbarStyler.SnackbarViewHolder(snackbar, snackbar.view).apply {
            setTypeColors(message.first)
            show()
        }
    }

    /**
     * A null URI opens the system downloads list. Otherwise the file is opened with its MIME type,
     * with read permission granted on the URI, and when no app handles it the downloads list opens
     * instead.
     */
    override fun openDownloadedFile(downloadedFile: Uri?, mimeType: String?) {
        if (downloadedFile == null) {
            startActivity(Intent(DownloadManager.ACTION_VIEW_DOWNLOADS))
        } else {
            try {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    setDataAndType(downloadedFile, mimeType)
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
                }
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                startActivity(Intent(DownloadManager.ACTION_VIEW_DOWNLOADS))
            }
        }
    }

    /**
     * The in-progress snackbar uses LENGTH_INDEFINITE, so it stays until it is dismissed or
     * another snackbar replaces it, such as the one from setDownloadState.
     */
    override fun onDownloadDismissed() {
        val snackbar = Snackbar.make(
            binding.messagesViewContainer,
            R.string._download_in_corso_,
            Snackbar.LENGTH_INDEFINITE,
        )
        SnackbarStyler.SnackbarViewHolder(snackbar, snackbar.view).apply {
            setTypeColors(0)
            show()
        }
    }

    companion object {
        /**
         * Argument key under which the MessagingThread parcelable must be stored for the view
         * model factory.
         */
        const val ARG_THREAD = "arg_thread"
    }
}
