/*
 * Shows a grid of search modes and a recent-searches list, and turns view-model output into
 * adapter updates or calls on the host. The view model is built lazily from app configuration and
 * repository factories, and is first touched in onViewCreated when the click handler is created.
 * Taps on modes, recent searches and the search input go to the view model. The view model answers
 * through two flows: searchModeState refills the adapter, and routeFlow is mapped to callbacks on
 * the host context. The listener is kept from onAttach to onDetach, and both flows are collected
 * only while the view is at least STARTED.
 */
package it.mivenia.android.geo.locality.presentation

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import search.wiring.createAdService
import search.wiring.createSearchManager
import search.wiring.createSearchRepository
import app.media.getDimensionPixelSize2 as getDimensionPixelSize
import it.mivenia.android.core.databinding.FragmentSearchModeBinding
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.search.data.entity.Search
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import search.SearchCacheHolder
import lu.lorbevan.android.R
import app.navigation.DrawAreaOnMap
import app.navigation.DrawAroundPositionOnMap
import app.navigation.MetroAreaOnMap
import app.navigation.SearchAroundUserLocation
import app.navigation.SearchDetail2
import app.navigation.SearchListRoute
import app.navigation.SelectPlaceRoute
import locality.suggestion2.ExperimentalSearchTypesProvider
import locality.suggestion2.SearchTypesProvider
import app.locality.suggestion.SearchModesRepository
import app.locality.search.HomepageSearchItemFactory
import app.locality.search.SearchModeAdapter
import app.locality.search.SearchModeClickHandler
import app.locality.search.SearchModeSpanSizeLookup
import app.locality.search.SpacingItemDecoration
import app.locality.search.UiStateCollector
import spacing.Insets
import app.search.locality.GetSearchModesUseCase
import onboarding.currency.ViewModelFactory

class SearchModeFragment : Fragment(R.layout.fragment_search_mode) {
    val binding by viewBinding(FragmentSearchModeBinding::bind)

    /**
     * The factory block runs only on first access of viewModel, so requireContext needs the
     * fragment to be attached by then. One search manager instance is shared by the ad service and
     * the cache holder.
     */
    val viewModel: SearchModeViewModel by viewModels {
        ViewModelFactory {
            val ctx = requireContext()
            val localizationManager = createSearchManager(ctx)
            val settings = AppProvider.appConfig()
            val enableNewFirstSearch = settings.isNewFirstSearchEnabled()
            val enableNewSecondSearch = settings.isNewSecondSearchEnabled()
            // The two first- and second-search flags are passed by position, so their order must
            // match the use case's constructor. The repository combines a remote mode provider
            // with an experimental one driven by remote flags.
            val getSearchModesUseCase = GetSearchModesUseCase(
                enableNewFirstSearch,
                enableNewSecondSearch,
                SearchModesRepository(
                    remoteModes = SearchTypesProvider(),
                    localModes = ExperimentalSearchTypesProvider(AppProvider.remoteFlags)
                )
            )

            // The offline-localities setting is what reaches the view model as hasLocation.
            val enabledOfflineLocalities = AppProvider.appConfig().isOfflineLocalitiesEnabled()

            SearchModeViewModel(
                source = getSearchModesUseCase,
                hasLocation = enabledOfflineLocalities,
                localityRepositoryFactory = createSearchRepository(ctx),
                resolver = ctx.contentResolver,
                searchRepository = createAdService(ctx, localizationManager),
                searchCacheHolder = SearchCacheHolder(localizationManager)
            )
        }
    }

    companion object

    /**
     * The host activity is expected to implement these interfaces. SearchModeListener is captured
     * in onAttach, NavigationListener is looked up through activity on each close click, and
     * SearchResultListener is cast from context on each route.
     */
    interface SearchModeListener {
        fun onRecentSearchesClick()
        fun setLoading(state: Boolean)

        fun showRetry()
        fun showEmptyState()
        fun showErrorState()
    }

    interface SearchResultListener {
        fun onSearchSelected(search: Search)
        fun onLocationRequested()
    }

    interface NavigationListener {
        fun setToolbarVisibility(
            isVisible: Boolean,
            isDismissedFromSearchInput: Boolean
        )

        fun onClose()
        fun onOpenFragment(
            fragment: Fragment,
            tag: String,
            addBackstack: Boolean
        )
    }

    /**
     * Stays null until onViewCreated builds it; the state collector reaches it through ?. and
     * skips updates while it is null.
     */
    private var adapter: SearchModeAdapter? = null
    private var listener: SearchModeListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the interface leaves listener null, so the route
        // callbacks that use it do nothing.
        if (context is SearchModeListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbarLayout.toolbar.setNavigationOnClickListener { (activity as? NavigationListener)?.onClose() }
        binding.toolbarLayout.searchInputText.setHint(R.string._cerca_comune_o_provincia)
        binding.toolbarLayout.searchInputText.clearFocus()

        val settings = AppProvider.appConfig()
        adapter = SearchModeAdapter(
            searchCapabilities = settings,
            onModeClick = SearchModeClickHandler(viewModel)
        )
        binding.searchModes.apply {
            // One span count is shared by the layout manager, the span lookup and the spacing
            // decoration so that all three agree on the grid width.
            val spanCount = resources.getInteger(R.integer.search_modes_grid_span)
            adapter = this@SearchModeFragment.adapter
            layoutManager = SearchModeLayoutManager(context, spanCount).also {
                it.spanSizeLookup = SearchModeSpanSizeLookup(spanCount)
            }
            addItemDecoration(
                SpacingItemDecoration(
                    resources = resources,
                    spanCount = spanCount
                )
            )
        }
        with(binding.recentSearchesView) {
            // Calculate indent for title, list padding
            val titleStartIndent = context?.getDimensionPixelSize(R.dimen.dimen_16) ?: 0
            val listPadding =
                context?.getDimensionPixelSize(R.dimen.homepage_search_list_left_right_padding) ?: 0

            // The first recent-search item gets 0 as its second inset where every other item uses
            // the indent. With an indent of 48px, for example, the first item gets Insets(48, 0,
            // 48, 48) and the rest get Insets(48, 48, 48, 48).
            setViewBinder(
                HomepageSearchItemFactory(
                    firstElementPadding = Insets(
                        titleStartIndent,
                        0,
                        titleStartIndent,
                        titleStartIndent
                    ),
                    defaultPadding = Insets(
                        titleStartIndent,
                        titleStartIndent,
                        titleStartIndent,
                        titleStartIndent
                    ),
                    context = requireContext(),
                    layoutType = 2
                )
            )
            setOnShowAllClickListener { this@SearchModeFragment.viewModel.onRecentSearchesClick() }
            setOnListItemClickListener { _, item -> viewModel.onRecentSearchClick(item) }

            with(binding) {
                itemsContainer.apply {
                    // Only horizontal padding is set, so the list keeps no extra space above or
                    // below.
                    setPaddingRelative(listPadding, 0, listPadding, 0)
                }
                homepageHeaderLayout.title.apply {
                    setPaddingRelative(
                        titleStartIndent,
                        titleStartIndent,
                        titleStartIndent,
                        titleStartIndent
                    )
                }
                homepageHeaderLayout.showAllView.apply {
                    setPaddingRelative(
                        titleStartIndent,
                        titleStartIndent,
                        titleStartIndent,
                        titleStartIndent
                    )
                }

            }
        }

        binding.toolbarLayout.searchInputText.setOnClickListener { viewModel.onSearchInputClick() }
        // This scope is tied to the view lifecycle and is cancelled when the view is destroyed.
        // repeatOnLifecycle restarts the block on every STARTED and cancels it on STOP, so every
        // collector is relaunched after the fragment returns to the foreground.
        with(viewLifecycleOwner.lifecycleScope) {
            launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Each helper launches its own child coroutine and returns at once. That is
                    // why the calls run one after another without blocking. Calling collect
                    // directly here would suspend forever, and the later collectors would never
                    // start.
                    collectUiStates()
                    launch { UiStateCollector(this@SearchModeFragment).collectUiStates() }
                    collectRouteDestination()
                }
            }
        }
    }

    /**
     * Idle replaces the whole mode list and redraws every item with notifyDataSetChanged. Loading
     * produces no visible change.
     */
    private fun CoroutineScope.collectUiStates() {
        launch {
            viewModel.searchModeState.collect { value ->
                when (value) {
                    is SearchModeState.Idle -> {
                        adapter?.apply {
                            modes = value.modes
                            notifyDataSetChanged()
                        }
                    }

                    SearchModeState.Loading -> {
                        // Nothing to notify to the user here
                    }
                }
            }
        }
    }

    /**
     * Each route type is mapped to a single host callback. For SelectPlaceRoute, isFromSearchInput
     * is what gets passed as the loading state. The context cast is repeated on every emission, so
     * a host without SearchResultListener makes those routes no-ops, and the else branch drops any
     * route type not listed here.
     */
    private fun CoroutineScope.collectRouteDestination() {
        launch {
            viewModel.routeFlow.collect { value ->
                when (value) {
                    is SelectPlaceRoute -> {
                        listener?.setLoading(value.isFromSearchInput)
                    }

                    is DrawAreaOnMap -> listener?.showErrorState()

                    is DrawAroundPositionOnMap -> listener?.showEmptyState()

                    is SearchAroundUserLocation -> listener?.showRetry()

                    is MetroAreaOnMap -> listener?.onRecentSearchesClick()

                    is SearchListRoute -> (context as? SearchResultListener)?.onLocationRequested()

                    is SearchDetail2 -> (context as? SearchResultListener)?.onSearchSelected(
                        value.search
                    )

                    else -> Unit
                }
            }
        }
    }

}
