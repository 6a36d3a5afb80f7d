/*
 * Shows a scrollable list of searches whose kind comes from the "search_type_arg" argument, backed
 * by a SearchesViewModel that the fragment builds itself from wiring helpers and a
 * SavedStateHandle. onViewCreated sets up the toolbar, the adapter, an endless scroll listener, a
 * divider, swipe-to-delete for type 2 only, and four content observers tied to the view lifecycle.
 * It then launches one collector per view-model stream while the fragment is STARTED. Those
 * collectors and the handler classes receive the fragment itself and call back into its public
 * members: binding, viewModel, searchesAdapter, showEmptyState, showEmptyView and
 * loadFirstPageIfEmpty. The scroll listener is created per view, attached in onStart, and detached
 * in onStop and onDestroyView.
 */
package it.mivenia.android.search.presentation

import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.os.Bundle
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

import it.mivenia.android.core.databinding.FragmentSearchesListBinding
import it.mivenia.android.database.ImmoContentProvider
import it.mivenia.android.domain.AppProvider

import kotlinx.coroutines.launch

import lu.lorbevan.android.R

import ad.list.ResultsCountFormatter
import app.analytics2.EntryPoint
import app.analytics2.AnalyticsManager
import app.core2.ContentObserverRegistration as LifecycleContentObserver
import app.navigation.SearchRow
import app.navigation.StartSearch
import app.search2.ExpiredSearchOpenedEvent
import app.search2.SearchLaunchedEvent as SearchOpenedEvent
import ui.empty.EmptyData
import ui.recycler.EndlessScrollListener
import ui.recycler.ListDividerDecoration
import search.wiring.createAdService
import search.wiring.createSearchManager
import search.wiring.createSearchRepository
import search.ReloadSearchListUseCase
import search.SearchCacheHolder as SearchCacheHolderImpl
import search.SearchRepositoryHolder2 as SearchOldRepositoryHolderImpl
import search.SearchRepositoryHolder as SearchRepositoryHolderImpl
import search.SearchUtils
import search.results.RowSearch
import app.search.async.CollectLoadingContinuation
import app.search.async.CollectRouteDestinationContinuation
import app.search.async.CollectUiStateContinuation
import app.search.async.EmptyListCheckAction
import app.search.async.SearchItemClickHandler
import app.search.async.SearchLoginClickHandler
import app.search.async.SearchRefreshHandler
import app.search.async.SearchesInitCoroutine
import app.search.async.SearchActionListener
import app.search.async.SearchDismissListener
import app.search.async.SearchesActionButtonsCollector
import app.search.async.SearchesDeleteDialogCollector
import app.search.async.SearchesEmptyStateCollector
import app.search.async.SearchesItemsCollector
import app.session.api.UserProviders as SessionProviders
import ui.swipe.SwipeBackgroundDecoration
import ui.swipe.SwipeToDismissCallback
import app.analytics2.TrackingLabels
import app.analytics3.AnalyticsTracker
import com.google.firebase.analytics.FirebaseAnalytics
import app.promo.resolveColorOnSurfaceMediumContrast
import app.util.viewModelFactory

/**
 * Implements SearchActionListener so swipe dismissals on the list can report back through
 * onDismiss and onDismissCancelled.
 */
class SearchesFragment :
    Fragment(R.layout.fragment_searches_list),
    SearchActionListener {

    companion object

    /**
     * Bound to the fragment's view, so it must only be read between onViewCreated and
     * onDestroyView.
     */
    val binding by viewBinding(FragmentSearchesListBinding::bind)

    lateinit var searchesAdapter: SearchAdapter

    /**
     * Nullable because it is rebuilt for each view and cleared in onDestroyView; onStart and
     * onStop skip it while it is null.
     */
    var endlessScrollListener: EndlessScrollListener? = null

    /**
     * The factory writes three keys into the SavedStateHandle before constructing the view model,
     * so they are in place when the view model starts reading them.
     */
    val viewModel: SearchesViewModel by viewModels {
        viewModelFactory(this) { savedStateHandle ->
            val myContext = requireContext().applicationContext
            // This single manager instance is shared by the ad services and the three holders
            // below.
            val search4Repository = createSearchManager(myContext)
            savedStateHandle["search_type"] = searchType
            savedStateHandle["wait_for_sync"] = requireArguments().getBoolean("wait_for_sync_arg")
            // True only when the argument is set and the type is 2. For example, the argument true
            // with type 4 gives false.
            savedStateHandle["action_buttons_visible"] = (requireArguments().getBoolean(
                "action_buttons_layout_enabled_arg",
                false
            ) && searchType == 2)
            SearchesViewModel(
                SessionProviders.createUserManager(myContext),
                createSearchManager(myContext),
                createAdService(myContext, search4Repository),
                SearchRepositoryHolderImpl(search4Repository),
                SearchOldRepositoryHolderImpl(search4Repository),
                SearchUtils(),
                SearchCacheHolderImpl(search4Repository),
                ReloadSearchListUseCase(
                    createAdService(myContext, search4Repository)
                ),
                savedStateHandle
            )
        }
    }

    /**
     * Read from the arguments on every access, so requireArguments throws if the fragment has
     * none. A missing key yields 0, which falls into the else branches below.
     */
    val searchType: Int
        get() = requireArguments().getInt("search_type_arg")

    /**
     * Stays null until onCreate runs.
     */
    var tracker: AnalyticsTracker? = null

    /** Formats the searches count shown on the action buttons. */
    val formatter by lazy { ResultsCountFormatter(requireContext(), null) }

    val itemClickListener = object : SearchAdapter.OnSearchClickListener {
        override fun onSearchClick(item: RowSearch) {
            val searchesViewModel = viewModel
            val search = item.search
            // use closes the store after the single fetch. trackingInfo is null whenever the row
            // carries no search.
            val trackingInfo = createSearchRepository(requireContext()).getStore().use { dataSource ->
                search?.let { dataSource.fetchResults(it, it.pushSettings) }
            }
            if (search != null) {
                val analyticsManager = AnalyticsManager
                // A search with status 4 also logs the expired-search event before the opened
                // event.
                if (search.status == 4) {
                    analyticsManager.track(ExpiredSearchOpenedEvent)
                }
                if (trackingInfo != null) {
                    // Type 2 maps to the recent-searches entry point, type 4 to the saved-searches
                    // one, and any other type sends null.
                    val entryPoint = when (searchesViewModel.searchType) {
                        2 -> EntryPoint.RecentSearches
                        4 -> EntryPoint.SavedSearches
                        else -> null
                    }
                    analyticsManager.track(SearchOpenedEvent(trackingInfo, entryPoint))
                }
            }
            // Navigation happens even when the row has no search; in that case only the tracking
            // is skipped.
            searchesViewModel.navigateTo(SearchRow(item))
        }
    }

    /**
     * Both launchers are registered at construction time, as the Activity Result API requires
     * registration before the fragment is started; their result callbacks do nothing.
     */
    val loginLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    val searchLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The Firebase instance is taken from the context, which is only available once the
        // fragment is attached.
        tracker = AnalyticsTracker(FirebaseAnalytics.getInstance(requireContext()), TrackingLabels())
    }

    override fun onDestroyView() {
        // The listener is detached before super so the old RecyclerView holds no reference to it,
        // and then cleared so the next view gets a fresh one.
        endlessScrollListener?.let {
            binding.searchesList.removeOnScrollListener(it)
        }
        endlessScrollListener = null

        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()

        // onViewCreated runs before onStart, so on the first start the listener already exists and
        // gets attached here.
        endlessScrollListener?.let {
            binding.searchesList.addOnScrollListener(it)
        }
    }

    override fun onStop() {
        // Detaching on stop prevents a page load from firing while the screen is not visible;
        // onStart attaches the listener again.
        endlessScrollListener?.let {
            binding.searchesList.removeOnScrollListener(it)
        }
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // header setup.
        with(binding.toolbar) {
            // Type 2 shows the recent-searches title; every other type uses the saved-searches
            // title.
            title = getString(
                if (searchType == 2) {
                    R.string._ricerche_recenti
                } else {
                    R.string._ricerche_salvate
                }
            )
            setNavigationIcon(R.drawable.ic_cross)
            setNavigationIconTint(resolveColorOnSurfaceMediumContrast(context))
            setNavigationOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }

        // The toolbar defaults to visible when the argument is absent.
        val isToolbarEnabled =
            requireArguments().getBoolean("toolbar_enabled_arg", true)
        binding.toolbar.isVisible = isToolbarEnabled

        // Only type 2 sets action bar style 5 on the button bar and wires delete-all to the view
        // model.
        if (searchType == 2) {
            binding.actionButtonsLayout.actionbarLayoutStyle = 5
            binding.actionButtonsLayout.setOnDeleteAllClickListener {
                viewModel.onDeleteAllClick()
            }

        }

        // no grid layout in region mode.
        val isRegion = AppProvider.get().isRegion()
        val isGridSetup = !isRegion

        // Region mode gets grid size 2 and turns off the grid setup for the handlers; otherwise
        // the size is 3 and the grid setup is on.
        val gridSize = if (isRegion) {
            2
        } else {
            3
        }

        // setup list.
        searchesAdapter = SearchAdapter(
            searchType,
            itemClickListener,
            gridSize
        ).also {
            // Each handler gets the fragment, so it can reach the view model and the adapter.
            it.editActionListener = ItemClickHandler(this)
            it.leftButtonActionListener = SelectionModeClickHandler(this, isGridSetup)
            it.rightButtonActionListener = PositionClickHandler(this, isGridSetup)
        }

        // list stuff.
        with(binding.searchesList) {
            val shouldLaunchPushview = requireArguments().getBoolean("pushview_enabled_arg", false)
            val linearLayoutManager = LinearLayoutManager(requireContext())
            layoutManager = linearLayoutManager
            adapter = searchesAdapter

            val onPageReached = SearchItemClickHandler(this@SearchesFragment)

            // The second argument is 1 when pushview is enabled and 0 otherwise. This matches the
            // divider, which skips the first child in the same case.
            endlessScrollListener = EndlessScrollListener(
                linearLayoutManager,
                if (shouldLaunchPushview) 1 else 0,
                onPageReached
            ).apply {
                // Sets the scroll listener's threshold to 2 before it is first attached in
                // onStart.
                visibleThreshold = 2
            }

            addItemDecoration(SearchesListDivider(requireContext(), shouldLaunchPushview))
        }

        // Swipe-to-dismiss is attached only for type 2. The decoration labels the revealed
        // background with the uppercase delete string.
        if (searchType == 2) {
            val onSwipeListener = SearchDismissListener(this@SearchesFragment)
            val decoration = SwipeBackgroundDecoration(binding.searchesList)
            decoration.setUppercaseEnabled()
            decoration.text = binding.searchesList.resources.getString(R.string._elimina)
            val touchCallback = SwipeToDismissCallback(onSwipeListener, decoration)
            val itemTouchHelper = ItemTouchHelper(touchCallback)
            itemTouchHelper.attachToRecyclerView(binding.searchesList)
        }

        // observe updates.
        LifecycleContentObserver(
            viewLifecycleOwner.lifecycle,
            requireActivity().contentResolver,
            ImmoContentProvider.searchUri,
            SearchRefreshHandler(this)
        )
        // All observers are bound to the view lifecycle. Changes on searchUri and adUri refresh
        // the list, and syncSearchUri runs the empty-list check.
        LifecycleContentObserver(
            viewLifecycleOwner.lifecycle,
            requireActivity().contentResolver,
            ImmoContentProvider.syncSearchUri,
            EmptyListCheckAction(this)
        )
        // A login change reruns the view model's init coroutine in viewModelScope, so that work is
        // not tied to the view.
        LifecycleContentObserver(
            viewLifecycleOwner.lifecycle,
            requireActivity().contentResolver,
            ImmoContentProvider.loginUri,
            { _, _ -> viewModel.viewModelScope.launch { SearchesInitCoroutine(viewModel).invoke() } }
        )
        LifecycleContentObserver(
            viewLifecycleOwner.lifecycle,
            requireActivity().contentResolver,
            ImmoContentProvider.adUri,
            SearchRefreshHandler(this)
        )

        val searchesFragment = this

        // The coroutine is scoped to the view, while repeatOnLifecycle follows the fragment's
        // lifecycle. The collectors are cancelled on stop and restarted on start, and each runs in
        // its own child coroutine so a suspended stream never blocks the others.
        viewLifecycleOwner.lifecycleScope.launch {
            searchesFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    CollectRouteDestinationContinuation(searchesFragment).collect()
                }
                launch { CollectUiStateContinuation(searchesFragment).collect() }
                launch {
                    CollectLoadingContinuation(searchesFragment).collect()
                }
                launch {
                    SearchesActionButtonsCollector(searchesFragment).collect()
                }
                launch {
                    SearchesEmptyStateCollector(searchesFragment).collect()
                }
                launch {
                    SearchesDeleteDialogCollector(searchesFragment).collect()
                }
                launch {
                    SearchesItemsCollector(searchesFragment).collect()
                }
            }
        }
    }

    /**
     * Fills the empty view with the icon, texts and action for the current search type and keeps it hidden.
     * @param showEmpty selects the empty-list texts and action instead of the login prompt.
     */
    fun showEmptyState(showEmpty: Boolean) {
        // When the list is empty, the button starts a new search; otherwise it runs the login
        // handler.
        val callback: () -> Unit = if (showEmpty) {
            { viewModel.navigateTo(StartSearch) }
        } else {
            SearchLoginClickHandler(viewModel)
        }
        val title: String
        val description: String?
        val buttonText: String?
        val icon: Int
        // Type 2 has no button. Type 4 switches its title, text and button between the empty-list
        // prompt and the login prompt. Any other type shows only a title with icon 0.
        when (searchType) {
            2 -> {
                title = getString(R.string._nessuna_ricerca_recente)
                description = getString(R.string._qui_saranno_inserite_le_ultime_ricerche_effettuate)
                buttonText = null
                icon = R.drawable.ic_immo_lente
            }
            4 -> {
                title = if (showEmpty) getString(R.string._nessuna_ricerca_salvata) else getString(R.string._ricerche_salvate)
                description = if (showEmpty) getString(R.string._salva_una_ricerca_la_ritroverai_qui_e_sarai_avvisato_sui_nuovi_annunci_disponibili) else getString(
                    R.string._accedi_per_vedere_le_tue_ricerche_salvate
                )
                buttonText = if (showEmpty) getString(R.string._inizia_una_ricerca) else getString(R.string._accedi)
                icon = R.drawable.ic_immo_campanella
            }
            else -> {
                title = getString(R.string._nessuna_ricerca)
                description = null
                buttonText = null
                icon = 0
            }
        }
        binding.emptyView.setEmptyData(EmptyData(icon, title, description, buttonText, navigator = callback))
        // The data is only prepared here; showEmptyView decides whether the view is visible.
        binding.emptyView.isGone = true
    }

    /**
     *  Call [SearchesViewModel.loadSearches] if the screen is empty.
     */
    fun loadFirstPageIfEmpty() {
        // Loads page 1 in viewModelScope only when the current list value is empty, so an already
        // filled list is not reloaded.
        if (viewModel.searches.value.isEmpty()) {
            viewModel.viewModelScope.launch {
                viewModel.loadPage(1)
            }
        }
    }

    /**
     * Show or hide the empty view.
     * @param boolean true if is empty.
     */
    fun showEmptyView(boolean: Boolean) {
        // The empty view and the list are always shown in opposite states.
        binding.emptyView.isVisible = boolean
        binding.searchesList.isVisible = !boolean
    }

    override fun onDismissCancelled() {
        // Redrawing the selected row puts the swiped item back in place, and then the selection is
        // cleared.
        viewModel.selectedSearch.value?.let { element ->
            searchesAdapter.notifyItemChanged(element.index)
        }
        viewModel.selectedSearch.value = null
    }

    override fun onDismiss() {
        // Deletes by id and adapter index in viewModelScope. Unlike onDismissCancelled, this path
        // leaves selectedSearch set.
        viewModel.selectedSearch.value?.let { element ->
            viewModel.viewModelScope.launch {
                viewModel.deleteSearch(element.id, element.index)
            }
        }
    }

    /**
     * Draws a divider under each visible child, optionally leaving out the first one.
     */
    class SearchesListDivider(
        context: Context,
        val skipFirstItem: Boolean
    ) : ListDividerDecoration(context, R.drawable.searches_list_divider) {

        override fun drawVertical(canvas: Canvas, parent: RecyclerView) {
            // The divider spans the parent's width minus its horizontal padding and the inherited
            // padding on each side.
            val left = parent.paddingLeft + padding
            val right = parent.width - parent.paddingRight - padding

            val childCount = parent.childCount
            // With skipFirstItem true and 5 visible children, indices 1 to 4 get dividers, giving
            // four. With a single child, no divider is drawn.
            for (i in (if (skipFirstItem) 1 else 0) until childCount) {
                val child = parent.getChildAt(i)
                val params = child.layoutParams as RecyclerView.LayoutParams
                // Each divider starts just below the child's bottom margin and is dividerHeight
                // tall.
                val top = child.bottom + params.bottomMargin
                val bottom = top + dividerHeight
                // When divider is null, nothing is drawn for that child.
                divider?.apply {
                    setBounds(left, top, right, bottom)
                }?.draw(canvas)
            }
        }
    }
}
