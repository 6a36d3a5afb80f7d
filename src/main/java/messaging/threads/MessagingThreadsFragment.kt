/*
 * Shows the user's messaging threads as a paged list with swipe-to-refresh, an empty state that
 * depends on login and agent status, and a bottom bar with an unread count and mark-all-as-read.
 * onCreate must run before onViewCreated, because the empty state, the login result handler and
 * the bottom bar all read userManager. onViewCreated builds the views, then starts seven
 * collectors over the view model and the adapter that run only while the view is STARTED.
 * Refreshes come from swiping, from login and detail-activity results and from the empty-state
 * action, and each goes through refreshThreads, which first closes any detail pane in a parent
 * MessagesView.
 */
package messaging.threads

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import il.AnalyticsEvents
import app.analytics2.AnalyticsManager
import app.analytics2.EntryPoint
import app.core2.ContentObserverRegistration
import app.core2.DialogCallbacks
import app.core2.createProgressDialog
import app.launcher.launchForResult
import app.navigation.SealedRoute
import app.navigation.StartSearchRoute
import app.session.api.UserManager
import app.session.api.UserProviders
import app.util.viewModelFactory
import com.google.android.material.button.MaterialButton
import com.google.gson.internal.c_2
import it.mivenia.android.core.databinding.FragmentMessagingThreadsBinding
import it.mivenia.android.database.ImmoContentProvider
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.profile.login.LoginActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import lu.lorbevan.android.R
import messaging2.MessagingApiWrapper
import repository.Repository
import tracking.screen.ScreenTrackingObserver
import tracking.screen.ScreenTrackingObserverFactory
import ui.empty.EmptyData
import ui.recycler.ListDividerDecoration
import ui.theme.resolveColorPrimary

class MessagingThreadsFragment(
    internal val messagingApiWrapper: messaging2.MessagingApiWrapper,
    private val navigator: Repository
) : Fragment(R.layout.fragment_messaging_threads) {

    private val binding by c_2.f0(this, { fragment: Fragment -> FragmentMessagingThreadsBinding.bind(fragment.requireView()) }, NoOpConsumer)
    /**
     * Assigned in onCreate; anything that reads it earlier, including the lazy emptyStateActions
     * and the login result handler, throws an uninitialized-property error.
     */
    internal lateinit var userManager: app.session.api.UserManager

    private val emptyStateFactory by lazy { createProgressDialog() }
    /**
     * Lazy, so it is built on first use, after onCreate has set userManager. The first callback
     * starts login, and the second refreshes the list and rebuilds the empty state; both return
     * false.
     */
    private val emptyStateActions by lazy {
        BottomBarAdapter(userManager, { onLoginRequested(); false }, { _ -> refreshThreads(); updateEmptyState(); false })
    }

    /**
     * Set in setupRecyclerView, which onViewCreated calls before it launches the collectors that
     * read it.
     */
    internal lateinit var threadsAdapter: messaging.threads.MessagingThreadsAdapter

    /**
     * Scoped to this fragment through the viewModels delegate, with its factory built from
     * ViewModelFactoryLambda.
     */
    internal val viewModel: MessagingThreadsViewModel by viewModels {
        viewModelFactory(this, ViewModelFactoryLambda(this))
    }

    /**
     * Registered in a property initializer, so registration happens while the fragment is created,
     * as the Activity Result API requires. A login result refreshes the list only when it is
     * RESULT_OK and the user is now logged in; a cancelled login leaves the list untouched.
     */
    private val loginLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK && userManager.isLoggedIn()) {
            refreshThreads()
        }
    }

    /**
     * Receives the result of the thread detail activity: RESULT_OK reloads the list, and any other
     * code is handed to the view model.
     */
    private val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            refreshThreads()
        } else {
            viewModel.handleActivityResult()
        }
    }

    /**
     * Built lazily by the factory for the MessagingThreads event, and attached to the view
     * lifecycle in onViewCreated.
     */
    private val lifecycleObserver: ScreenTrackingObserver by lazy(ScreenTrackingObserverFactory(AnalyticsEvents.MessagingThreads))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here, before any view exists, so every view setup step in onViewCreated can rely
        // on it.
        userManager = app.session.api.UserProviders.createUserManager(requireContext())
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        viewLifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        setupToolbar()
        // The adapter must exist before the collectors below start, because they call
        // threadsAdapter.
        setupRecyclerView()
        setupSwipeRefresh()
        // Shows the empty state for the current login status right away, before the first page has
        // loaded.
        updateEmptyState()
        setupBottomBar()
        onContentChanged()

        // repeatOnLifecycle cancels all seven collectors when the view drops below STARTED and
        // relaunches them on the next start, so no UI update runs on a stopped view.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { routeState() }
                launch { uiState() }
                launch { collectPagingState() }
                launch { collectPagingState2() }
                launch { collectPagingState3() }
                launch { collectPagingState4() }
                launch { updateUnreadCount() }
            }
        }
    }

    private fun setupToolbar() {
        val toolbar = binding.toolbar
        // When embedded, the toolbar is hidden and the list's top padding is set to zero; the
        // left, right and bottom padding are kept.
        if (isEmbedded) {
            toolbar.visibility = View.GONE
            binding.listContainer.setPadding(binding.listContainer.paddingLeft, 0, binding.listContainer.paddingRight, binding.listContainer.paddingBottom)
        } else {
            toolbar.setTitle(R.string._messaggi)
        }
    }

    private fun setupRecyclerView() {
        // isEmbedded is read at each click, so back stack handling follows the parent's current
        // state rather than its state at setup.
        threadsAdapter = messaging.threads.MessagingThreadsAdapter { item ->
            viewModel.selectThread(item, manageBackstack = !isEmbedded)
        }
        with(binding.recyclerView) {
            // With no item animator, updates from paging appear without change animations.
            itemAnimator = null
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            adapter = threadsAdapter
            addItemDecoration(ListDividerDecoration(context))
        }
    }

    private fun setupSwipeRefresh() {
        // The refresh spinner uses a single color, the theme's primary color.
        val colorPrimary = intArrayOf(requireContext().resolveColorPrimary())
        binding.swipeRefreshLayout.apply {
            setColorSchemeColors(*colorPrimary)
            setOnRefreshListener { refreshThreads() }
        }
    }

    private fun setupBottomBar() {
        // The cast throws ClassCastException if the layout's view is not a MaterialButton.
        val btnSelectAll = binding.bottomBar.markAsReadButton as MaterialButton
        btnSelectAll.text = getString(R.string._segna_come_letti)
        btnSelectAll.setOnClickListener { viewModel.markAllAsRead() }
    }

    private fun onContentChanged() {
        // It is handed the view lifecycle. Each change notified on userUri rebuilds the empty
        // state, so the texts and button follow the current user state.
        ContentObserverRegistration(
            lifecycle = viewLifecycleOwner.lifecycle,
            resolver = requireActivity().contentResolver,
            uri = ImmoContentProvider.userUri
        ) { _, _ -> updateEmptyState() }
    }

    private suspend fun routeState() {
        // Maps each navigation event to one action; collect handles events one at a time, so a new
        // event waits until the previous action returns.
        viewModel.routeDestinations.collect { destination ->
            when (destination) {
                is StartNewSearch -> navigateToNewSearch()
                is ShowThreadDetail -> showThreadDetail(destination.thread)
                is Login -> onLoginRequested()
            }
        }
    }

    private suspend fun uiState() {
        // Any state other than Loading and Loaded is treated as an error: the spinners stop and
        // the empty state is rebuilt.
        viewModel.uiState.collect { state ->
            when (state) {
                is ThreadListAction.Loading -> showLoading()
                is ThreadListAction.Loaded -> hideLoading()
                else -> showError()
            }
        }
    }

    private suspend fun collectPagingState() {
        // collectLatest cancels a pending submitData when newer PagingData arrives, so the adapter
        // always switches to the latest generation.
        viewModel.pagingData.collectLatest { pagingData ->
            threadsAdapter.submitData(pagingData)
        }
    }

    private suspend fun collectPagingState2() {
        // Only the refresh load state drives the spinners here; append and prepend states are
        // ignored. On NotLoading the empty view shows only when the adapter holds zero items: a
        // refresh that returns no threads shows it, and one with a single thread hides it. On
        // Error the spinners stop and the empty-state text is rebuilt, but the empty view's
        // visibility is left as it was.
        threadsAdapter.loadStateFlow.collect { loadState ->
            when (loadState.refresh) {
                is androidx.paging.LoadState.Loading -> {
                    binding.swipeRefreshLayout.isRefreshing = true
                    binding.progressView.visibility = View.VISIBLE
                }
                is androidx.paging.LoadState.NotLoading -> {
                    binding.swipeRefreshLayout.isRefreshing = false
                    binding.progressView.visibility = View.GONE
                    binding.emptyView.visibility = if (threadsAdapter.itemCount == 0) View.VISIBLE else View.GONE
                }
                is androidx.paging.LoadState.Error -> {
                    binding.swipeRefreshLayout.isRefreshing = false
                    binding.progressView.visibility = View.GONE
                    updateEmptyState()
                }
            }
        }
    }

    private suspend fun collectPagingState3() {
        // Only a cleared selection acts here, by closing the parent's detail pane; non-null values
        // do nothing in this collector.
        viewModel.selectedThread.collect { thread ->
            if (thread == null) {
                parentCallbacks?.hideThreadDetail()
            }
        }
    }

    private suspend fun collectPagingState4() {
        // While the view model reports loading, swipe-to-refresh is disabled, so a second refresh
        // cannot be started by swiping; hideProgress re-enables it.
        viewModel.isLoadingVisible.collect { isLoading ->
            if (isLoading) {
                binding.swipeRefreshLayout.isEnabled = false
                binding.progressView.visibility = View.VISIBLE
            } else {
                hideProgress()
            }
        }
    }

    private suspend fun updateUnreadCount() {
        // Each state also tells a DialogCallbacks host activity to hide or show; the safe cast
        // skips a host that does not implement it.
        viewModel.unreadCount.collectLatest { state ->
            when (state) {
                messaging.threads.ThreadsUiState.Hidden -> {
                    (activity as? DialogCallbacks)?.onHide()
                    binding.bottomBar.root.visibility = View.GONE
                }
                is messaging.threads.ThreadsUiState.Visible -> {
                    (activity as? DialogCallbacks)?.onShow()
                    // count serves as both the plural selector and the format argument, so a count
                    // of 3 picks the matching plural form and fills in 3.
                    val count = state.count
                    // Even in the Visible state, the bar shows only for agents.
                    binding.bottomBar.root.visibility = if (userManager.isAgent()) View.VISIBLE else View.GONE
                    (binding.bottomBar.unreadCount as TextView).text =
                        resources.getQuantityString(R.plurals.__ld_non_letti, count, count)
                }
            }
        }
    }

    private fun navigateToNewSearch() {
        navigator.navigate(StartSearchRoute)
    }

    /**
     * The login result comes back to loginLauncher, which refreshes only after a successful login.
     */
    private fun onLoginRequested() {
        val intent = LoginActivity.Launcher.createIntent(
            requireActivity(), 0, EntryPoint.MessagesList, 2
        )
        launchForResult(loginLauncher, intent, requireActivity())
    }

    internal fun refreshThreads() {
        // The parent's detail pane is closed first, so no detail stays open while the list
        // reloads.
        parentCallbacks?.hideThreadDetail()
        viewModel.refreshThreadList()
    }

    private fun hideProgress() {
        binding.swipeRefreshLayout.isEnabled = true
        binding.progressView.visibility = View.GONE
    }

    private fun showLoading() {
        binding.swipeRefreshLayout.isRefreshing = true
        binding.progressView.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        binding.swipeRefreshLayout.isRefreshing = false
        binding.progressView.visibility = View.GONE
    }

    /**
     * Matches the Error branch of collectPagingState2: it stops both spinners and rebuilds the
     * empty state.
     */
    private fun showError() {
        binding.swipeRefreshLayout.isRefreshing = false
        binding.progressView.visibility = View.GONE
        updateEmptyState()
    }

    private fun updateEmptyState() {
        // Logged-out users get emptyStateActions.retry as the button action; logged-in users get
        // the view model's new-search handler.
        val retryAction: () -> Unit = if (!userManager.isLoggedIn()) {
            { emptyStateActions.retry() }
        } else {
            viewModel::onStartNewSearchClicked
        }
        val isAgent = userManager.isAgent()
        // The three texts follow one order of precedence: agent first, then logged in, then logged
        // out. For example, a logged-in agent gets the agent texts and no button.
        val title = when {
            isAgent -> getString(R.string._nessun_messaggio_ricevuto)
            userManager.isLoggedIn() -> getString(R.string._nessuna_conversazione_attiva)
            else -> getString(R.string._messaggi)
        }

        val description = when {
            isAgent -> getString(R.string._qui_saranno_inseriti_tutti_i_messaggi_dei_tuoi_clienti)
            userManager.isLoggedIn() -> getString(R.string._qui_saranno_inseriti_i_tuoi_messaggi_inviati_e_ricevuti)
            else -> getString(R.string._accedi_per_vedere_i_tuoi_messaggi)
        }
        val button = when {
            // A null action text gives agents no button, even though retryAction is still set.
            isAgent -> null
            userManager.isLoggedIn() -> getString(R.string._inizia_una_ricerca)
            else -> getString(R.string._accedi)
        }

        // The MessagingThreads event is tracked on every call, which includes each content change
        // and each paging error.
        AnalyticsManager.track(AnalyticsEvents.MessagingThreads)
        binding.emptyView.setEmptyData(EmptyData(0, title = title, message = description, actionText = button, navigator = retryAction))
    }

    private fun showThreadDetail(thread: messaging4.MessagingThread) {
        // The thread is passed in the arg_thread extra, and the activity's result returns to
        // activityLauncher.
        activityLauncher.launch(
            android.content.Intent(requireActivity(), it.mivenia.android.messaging.thread.presentation.MessagingThreadDetailActivity::class.java)
                .putExtra("arg_thread", thread)
        )
    }

    /**
     * True only when a parent implements MessagesView and reports a selected thread.
     * With no such parent it is false.
     */
    val isEmbedded: Boolean get() = parentCallbacks?.isThreadSelected() == true

    /**
     * Null when there is no parent fragment or the parent does not implement MessagesView; every
     * use is a safe call, so it then does nothing.
     */
    private val parentCallbacks: messaging.threads.MessagesView?
        get() = parentFragment as? messaging.threads.MessagesView
}
