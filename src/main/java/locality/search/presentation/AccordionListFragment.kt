/*
 * Shows a list of groups and their stations in a RecyclerView and passes work to a
 * MetroListPresenter. onAttach finds the host LocalitySearchView. onViewCreated reads the
 * arguments set by newInstance, builds the presenter, the GroupFilterController and the adapter,
 * then starts the presenter. Most GroupListView calls go to the presenter. Query text and loading
 * state go to the host view instead. Rows are redrawn through the adapter using positions the
 * controller computes.
 */
package locality.search.presentation

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.analytics2.AnalyticsManager
import app.filters.Child
import app.filters.Group
import app.filters.GroupListAdapter
import app.metro.mapping.MetroUtils
import app.providers.ServiceFactory
import app.search.events.NewStationFromListMetroLocationEvent
import app.search.locality.GetSuggestionUseCase
import app.ui.ext.lazyDimensionPixelSize
import com.google.gson.internal.c_2
import it.mivenia.android.core.databinding.FragmentAccordionListBinding
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location
import gartavia.LocalitySearchView
import lu.lorbevan.android.R

internal class AccordionListFragment : Fragment(R.layout.fragment_accordion_list), GroupListView {

    /**
     * The binding is built from requireView(), so it can only be used while the fragment has a
     * view.
     */
    private val binding by c_2.f0(
        this,
        { fragment: Fragment -> FragmentAccordionListBinding.bind(fragment.requireView()) },
        { }
    )
    /**
     * These three are assigned in onViewCreated. Calling a view method that uses them before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var presenter: GroupListPresenter
    private lateinit var groupListAdapter: GroupListAdapter
    private lateinit var metroSelectionStrategy: GroupFilterController
    /**
     * Null when neither the parent fragment nor the host implements LocalitySearchView; every
     * call through it then does nothing.
     */
    private var metroChangedListener: LocalitySearchView? = null
    /**
     * These pixel sizes serve as estimated row heights for scrollBy and for the list padding.
     */
    private val childMinHeight by lazyDimensionPixelSize(R.dimen.child_min_height)
    private val groupMinHeight by lazyDimensionPixelSize(R.dimen.group_min_height)

    override fun scrollToPosition(position: Int) {
        // Does nothing until onViewCreated has set a layout manager.
        binding.list.layoutManager?.scrollToPosition(position)
    }

    override fun refresh() {
        presenter.refresh()
    }

    override fun clearSelection() {
        presenter.clearSelection()
    }

    override fun selectSuggestion(localitySuggestion: LocalitySearchSuggestion) {
        presenter.selectSuggestion(localitySuggestion)
    }

    override fun confirmSelection() {
        presenter.confirmSelection()
    }

    override fun removeSuggestion(localitySuggestion: LocalitySearchSuggestion) {
        presenter.removeSuggestion(localitySuggestion)
    }

    override fun onCancel() {
        AnalyticsManager.instance.track(NewStationFromListMetroLocationEvent)
    }

    override fun updateQuery(query: String?) {
        metroChangedListener?.showText(query)
    }

    override fun refreshGroups() {
        // Redraws only the first n rows, where n is the presenter's group count; with 3 groups,
        // rows 0 to 2 are redrawn.
        groupListAdapter.notifyItemRangeChanged(0, presenter.getGroups().size)
    }

    override fun selectMetroGroup(metro: Child?, group: Group?) {
        // Ignored unless both values are present. Otherwise the controller updates the siblings
        // with the flag true.
        if (metro != null && group != null) metroSelectionStrategy.updateSiblings(metro, group, true)
    }

    override fun showGroups(groupList: List<Group>) {
        // The adapter and the controller get the same list, so the positions the controller
        // returns match the adapter's rows.
        groupListAdapter.setGroups(groupList)
        metroSelectionStrategy.groups = groupList
    }

    override fun selectCity(fkCity: String) {
        presenter.selectCity(fkCity)
    }

    override fun scrollBy(groupCount: Int, childCount: Int) {
        // Estimates the distance from the minimum row heights. For example, groups of 48px and
        // children of 40px give 2*48 + 3*40 = 216px for 2 groups and 3 children.
        val y = (groupMinHeight * groupCount) + (childMinHeight * childCount)
        binding.list.scrollBy(0, y)
    }

    override fun setLoading(visible: Boolean) {
        metroChangedListener?.setVisible(visible)
    }

    override fun updateMetroSelection(metro: Child?, position: Int) {
        // Selects the station as a tap on it would, redrawing the rows it changes.
        metro?.let { metroSelectionStrategy.getOptionPositions(it, position).forEach { row -> groupListAdapter.notifyItemChanged(row) } }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment wins over the host activity. This runs before onViewCreated, which
        // passes the listener on to the presenter as its navigator.
        when {
            parentFragment is LocalitySearchView ->
                metroChangedListener = parentFragment as LocalitySearchView
            context is LocalitySearchView -> metroChangedListener = context
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Observation stops when the fragment's view is destroyed.
        presenter.stopObserving()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Defaults to true when the key is missing.
        val isNewSearch = arguments?.getBoolean(ARGS_IS_FOR_NEW_SEARCH, true) ?: true
        // A non-null location is required here, and !! throws if it was stored as null.
        val location = requireArguments().getParcelable<Location>(ARGS_LOCATION)!!
        // The suggestion may be null.
        val suggestion = requireArguments().getParcelable<LocalitySearchSuggestion>(
            ARGS_LOCALITY_SUGGESTION
        )
        val isFromEditSearch = arguments?.getBoolean(ARGS_IS_FROM_EDIT_SEARCH, false) ?: false
        val isFromSearchInput = arguments?.getBoolean(ARGS_IS_FROM_SEARCH_INPUT, false) ?: false

        val context = requireContext()
        val groupHelper = MetroUtils
        val navigator = metroChangedListener
        val mapController = ServiceFactory.createMapController(
            requireContext(),
            isNewSearch,
            isFromEditSearch = isFromEditSearch,
            isFromSearchInput = isFromSearchInput
        )
        val zoneFilterIO = ServiceFactory.provideZoneFilter(requireContext())
        val getSuggestionUseCase = GetSuggestionUseCase(
            ServiceFactory.provideAdListingsStore(requireContext().applicationContext), location
        )
        MetroUtils

        // Built only after onAttach, so navigator already holds whichever listener was found, or
        // null.
        presenter = MetroListPresenter(
            this,
            context,
            groupHelper,
            navigator,
            location,
            suggestion,
            mapController,
            zoneFilterIO,
            getSuggestionUseCase
        )

        // The lambdas read presenter when they are called, so the presenter must be assigned
        // first, as it is just above.
        metroSelectionStrategy = GroupFilterController(
            { group -> presenter.toggleGroup(group) },
            { metroChild -> presenter.selectMetro(metroChild) })

        groupListAdapter = GroupListAdapter(metroSelectionStrategy, null)
        with(binding.list) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
            adapter = groupListAdapter
            clipToPadding = false
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            // While the host reports loading, the top padding becomes one group height. Otherwise
            // the current top padding is kept. The bottom padding is always one group height, and
            // clipToPadding false lets rows scroll through it.
            val isMetroLoading = metroChangedListener?.isLoading() ?: false
            val paddingTop = if (isMetroLoading) groupMinHeight else paddingTop
            setPadding(paddingLeft, paddingTop, paddingRight, groupMinHeight)
        }
        // Called last, after the adapter and the controller are attached.
        presenter.start()
    }

    override fun showError(throwable: Throwable) {}

    override fun onDone() {}

    override fun showProgress() {
        throw NullPointerException()
    }

    override fun hideProgress() {
        throw NullPointerException()
    }

    companion object {
        private const val ARGS_LOCATION = "location_args"
        private const val ARGS_LOCALITY_SUGGESTION = "locality_suggestion"
        private const val ARGS_IS_FOR_NEW_SEARCH = "is_new_search_args"
        private const val ARGS_IS_FROM_EDIT_SEARCH = "is_from_edit_search"
        private const val ARGS_IS_FROM_SEARCH_INPUT = "is_from_search_input"

        /**
         * Stores all five values in the arguments bundle, so they are still there when the
         * fragment is recreated.
         */
        fun newInstance(
            location: Location?,
            suggestion: LocalitySearchSuggestion?,
            isNewSearch: Boolean,
            isFromEditSearch: Boolean,
            isFromSearchInput: Boolean
        ) =
            AccordionListFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARGS_LOCATION, location)
                    putParcelable(ARGS_LOCALITY_SUGGESTION, suggestion)
                    putBoolean(ARGS_IS_FOR_NEW_SEARCH, isNewSearch)
                    putBoolean(ARGS_IS_FROM_EDIT_SEARCH, isFromEditSearch)
                    putBoolean(ARGS_IS_FROM_SEARCH_INPUT, isFromSearchInput)
                }
            }
    }
}
