/*
 * Shows a locality search screen made of a search field, a suggestion list and a
 * frequent-localities view, all driven by a LocalitySearchPresenter that calls back into the
 * fragment through LocalitySearchView. onCreate reads the arguments and assembles the presenter
 * with its search sources and use cases. onViewCreated sets the container margins, the suggestion
 * adapter and the button listeners, and only then starts the presenter. The binding is built from
 * the existing view by BindingInflater. Two top margins derived from the padding argument are
 * animated between when the parent navigation saves a search or retries.
 */
package it.mivenia.android.geo.locality.presentation

import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.core2.DialogUtils
import app.core2.LocationSettings
import location.LocationProviderFactory
import app.locality.search.AutoCompleteSearchProvider
import app.locality.search.CityFilteredSearchSource
import app.locality.search.FrequentLocalitiesPresenter
import app.locality.search.LocalityAdapter
import app.locality.search.LocalitySearchPresenter
import app.locality.search.LocalitySearchView
import app.locality.search.SaveSuggestionsTransformer
import app.locality.search.SearchEditorActionListener
import app.locality.search.SearchSuggestionSource
import app.locality.search.SearchTextWatcher
import app.locality.search.SuggestionActionListener
import app.locality.search.SuggestionClickListener
import locality.suggestion.SuggestionIndexer
import app.main.SearchNavigation
import app.providers.ServiceFactory
import app.ui.binding.FragmentLocalitySearchBinding
import com.google.gson.internal.c_2
import common.ViewUtils
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.widget.SearchInputView
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import lu.lorbevan.android.R
import app.search.locality.CurrentLocationUseCase
import app.search.locality.GetSearchSuggestionsUseCase

class LocalitySearchFragment :
    Fragment(R.layout.fragment_locality_search),
    LocalitySearchView,
    SuggestionClickListener {

    /**
     * Created through the delegate with BindingInflater and BindingDestroyer. BindingInflater
     * calls requireView, so building the binding needs the fragment's view to exist.
     */
    val binding: FragmentLocalitySearchBinding by c_2.f0(this, BindingInflater, BindingDestroyer)
    /**
     * Stored so that setHint can detach and reattach this same watcher around programmatic text
     * changes. It is assigned in setupSearchInput.
     */
    private var searchTextWatcher: SearchTextWatcher? = null
    /**
     * Top margins of the search container for its expanded and collapsed states, computed in
     * onViewCreated. Both stay 0 when the container's layout params carry no margins.
     */
    private var expandedTopMargin: Int = 0
    private var collapsedTopMargin: Int = 0
    lateinit var presenter: LocalitySearchPresenter
    private lateinit var localitySuggestionAdapter: LocalityAdapter
    private var listener: SuggestionActionListener? = null
    /**
     * A single list instance shared by CityFilteredSearchSource (when that source is chosen) and
     * SaveSuggestionsTransformer, so both work on the same city names. The 1000 is only the
     * initial capacity.
     */
    private val normalizedCityNames: ArrayList<String> = ArrayList(1000)

    companion object {
        private const val BUNDLE_IS_NEW_SEARCH = "is_new_search_args"
        private const val LOCATION_ARGS = "location_args"
        private const val BUNDLE_PADDING_TOP = "padding_top"
        private const val BUNDLE_IS_FROM_EDIT_SEARCH = "is_from_edit_search"
        private const val BUNDLE_IS_FROM_SEARCH_INPUT = "is_from_search_input"

        /**
         * Creates an instance of this fragment.
         * @return [LocalitySearchFragment]
         */
        fun newInstance(
            location: Location?,
            isNewSearch: Boolean,
            isFromEditSearch: Boolean,
            isFromSearchInput: Boolean
        )
            : LocalitySearchFragment {
            // Padding top is always stored as 0 here, so instances made this way get expanded and
            // collapsed margins equal to the layout's own top margin. The metro,
            // administrative-level and parent-id keys read in onCreate are not written, so they
            // read as false, 0 and null.
            return LocalitySearchFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(LOCATION_ARGS, location)
                    putBoolean(BUNDLE_IS_NEW_SEARCH, isNewSearch)
                    putInt(BUNDLE_PADDING_TOP, 0)
                    putBoolean(BUNDLE_IS_FROM_EDIT_SEARCH, isFromEditSearch)
                    putBoolean(BUNDLE_IS_FROM_SEARCH_INPUT, isFromSearchInput)
                }
            }
        }
    }

    /**
     * Posts to the edit text's message queue, so the presenter call runs after the current UI
     * work, such as a focus change that is still being dispatched.
     */
    override fun showRecentSearches() {
        binding.searchInputView.searchEditText.post {
            presenter.showRecentSearches()
        }
    }

    private fun setupSearchInput(@StringRes stringResourceId: Int) {
        searchTextWatcher = SearchTextWatcher(this@LocalitySearchFragment)
        val searchEditText = binding.searchInputView.searchEditText
        searchEditText.addTextChangedListener(searchTextWatcher)

        searchEditText.setHint(stringResourceId)
        // Gaining focus asks the presenter's view to show recent searches, which reposts to the
        // presenter. Losing focus lets the presenter check the search text.
        searchEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                presenter.view?.showRecentSearches()
            } else {
                presenter.hasSearchText()
            }

        }

        // A keyboard dismissal goes through showProgress2, which clears focus and so reaches the
        // focus listener's losing-focus branch.
        searchEditText.onKeyboardDismissedListener = object : SearchInputView.OnKeyboardDismissedListener {
            override fun onDismissed() {
                presenter.view?.showProgress2()
            }
        }
        searchEditText.setOnEditorActionListener(
            SearchEditorActionListener(this@LocalitySearchFragment))
    }

    override fun clearSearch() {
        hideProgress()
    }

    override fun setLoading(loading: Boolean) {
        // The two views are mutually exclusive. loading=true shows the frequent view and hides the
        // suggestions; false does the opposite.
        binding.suggestionsView.visibility = if (!loading) View.VISIBLE else View.GONE
        binding.frequentSearchView.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun showEmptyState() {
        // Turns the navigation icon into a back arrow tinted with the medium-contrast on-surface
        // colour. Tapping it finishes the whole activity, not only this fragment.
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_long_left)
        binding.toolbar.setNavigationIconTint(ViewUtils.resolveColorOnSurfaceMediumContrast(requireContext()))
        binding.toolbar.setNavigationOnClickListener { requireActivity().finish() }
    }

    override fun showNoResults() {
        // Also reached from onPause through the presenter's view, so leaving the screen hides the
        // keyboard.
        ViewUtils.hideKeyboard(binding.searchInputView.searchEditText)
    }

    override fun hideKeyboard() {
    }

    override fun showError(throwable: Throwable) {
        // Hides the loading container, then shows a generic error dialog. The throwable's content
        // is not shown, and OK gets no listener.
        hideProgress()
        DialogUtils.createDialogBuilder(requireContext())
            .setTitleResId(R.string._attenzione)
            .setMessageResId(R.string._si_e_verificato_un_errore__riprova_piu_tardi)
            .setPositiveButton(android.R.string.ok, null).showDialog()
    }

    override fun onSuggestionClick(suggestion: LocalitySearchSuggestion) {
        // Reached from the adapter, whose listener is set to this fragment in onViewCreated.
        presenter.selectSuggestion(requireContext(), suggestion)
    }

    override fun setClearButtonVisible(visible: Boolean) {
        // The root of the wrapped empty-view container is what gets shown or hidden for the clear
        // button.
        binding.emptyViewContainer.root.isVisible = visible
    }

    override fun updateLocationMode(
        isNewSearch: Boolean,
        locationType: Location.Type?,
        isMetroMapFragmentAdded: Boolean,
        isFromEditSearch: Boolean,
        isFromSearchInput: Boolean
    ) {
        // Inside with, an unqualified presenter and the setters resolve against the
        // frequent-localities view receiver first. That is why the item-deleted callback below
        // names the fragment's presenter explicitly.
        with(binding.frequentSearchView) {
            presenter = FrequentLocalitiesPresenter(
                ServiceFactory.provideAdListingsStore(requireContext().applicationContext),
                this,
                this,
                SuggestionIndexer,
                locationType
            )
            setOnItemDeletedListener(object : FrequentLocalitiesView.OnItemDeletedListener {
                override fun onItemDeleted() {
                    this@LocalitySearchFragment.presenter.view?.hideKeyboard()
                }
            })
            // Creates a coordinator separate from the one the fragment's presenter received in
            // onCreate, built from the flags passed in.
            setLocalityFlowCoordinator(ServiceFactory.createMapController(
                requireContext(),
                isNewSearch,
                isMetroMapFragmentAdded,
                isFromEditSearch,
                isFromSearchInput = isFromSearchInput
            ))
            // Starts the presenter assigned above, after its delete listener and coordinator are
            // set.
            presenter.start()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host that implements SuggestionActionListener is kept; otherwise listener stays
        // null.
        if (context is SuggestionActionListener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var zoneParentID: String? = null
        var administrativeLevel: Int? = null
        var mapType: Location.Type? = null
        var locationArg: Location? = null
        var isNewSearch = false
        var isMetroMapFragmentAdded = false
        var isFromEditSearch = false
        var isFromSearchInput = false
        // With no arguments every flag stays false. With arguments present, a missing new-search
        // key reads as true, so the two cases differ.
        arguments?.let {
            locationArg = it.getParcelable(LOCATION_ARGS)
            isNewSearch = it.getBoolean(BUNDLE_IS_NEW_SEARCH, true)
            isMetroMapFragmentAdded = it.getBoolean("is_metro_map_fragment_added_args")
            administrativeLevel = it.getInt("administrative_level_args")
            zoneParentID = it.getString("city_parent_id_args")
            isFromEditSearch = it.getBoolean(BUNDLE_IS_FROM_EDIT_SEARCH, false)
            isFromSearchInput = it.getBoolean(BUNDLE_IS_FROM_SEARCH_INPUT, false)
        }
        // getInt yields 0 for an absent key, so 0 means no level and no map type. A value of 9
        // selects the METRO map type and keeps the level. Any other level is kept with mapType
        // null. For example, level 9 gives METRO and 9, while level 0 gives null and null.
        if (administrativeLevel == 0) {
            mapType = null
            administrativeLevel = null
        } else if (administrativeLevel == 9) {
            mapType = Location.Type.METRO
        }

        //Dependencies
        val localityFlowCoordinator = ServiceFactory.createMapController(
            requireContext(),
            isNewSearch,
            isMetroMapFragmentAdded,
            isFromEditSearch,
            isFromSearchInput = isFromSearchInput
        )
        val suggestionIndexer = SuggestionIndexer
        val provideAdListingsStore =
            ServiceFactory.provideAdListingsStore(requireContext())
        // The phone-verification setting picks the suggestion source: autocomplete from the
        // listings store, or filtering against the shared city-name list.
        val searchSource: SearchSuggestionSource = if (AppProvider.appSettings().isPhoneVerificationEnabled) {
            AutoCompleteSearchProvider(ServiceFactory.provideAdListingsStore(requireContext()))
        } else {
            // getSuggestionFilter must return non-null here and again for the transformer below,
            // because !! throws NullPointerException otherwise.
            CityFilteredSearchSource(
                AppProvider.provider.getSuggestionFilter()!!, normalizedCityNames)
        }
        // Suggestions from this use case pass through SaveSuggestionsTransformer, which receives
        // the same city-name list as the filtered source.
        val source = GetSearchSuggestionsUseCase(
            ServiceFactory.provideAdListingsStore(requireContext())
        ).apply {
            transformer =
                SaveSuggestionsTransformer(AppProvider.provider.getSuggestionFilter()!!, normalizedCityNames)
        }
        val zoneFilter = ServiceFactory.provideZoneFilter(requireContext())
        val locationSource = LocationProviderFactory.createLocationProvider(requireContext())
        val currentLocationUseCase = CurrentLocationUseCase(locationSource)
        val appSettings = AppProvider.appSettings()
        val helper = LocationSettings.LocationSettingsHelper(requireContext())
        // Built before the view exists and only started in onViewCreated, once the views are
        // wired. The fragment fills two constructor slots. presenter is lateinit, so reading it
        // before this line throws UninitializedPropertyAccessException.
        presenter = LocalitySearchPresenter(
            this,
            localityFlowCoordinator,
            locationArg,
            suggestionIndexer,
            provideAdListingsStore,
            isNewSearch,
            this,
            searchSource,
            source,
            zoneFilter,
            currentLocationUseCase,
            appSettings,
            helper,
            administrativeLevel,
            zoneParentID,
            isMetroMapFragmentAdded,
            mapType,
            isFromEditSearch,
            isFromSearchInput
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Falls back to 0 when there are no arguments or the key is absent.
        val paddingTop = arguments?.getInt(BUNDLE_PADDING_TOP, 0) ?: 0
        val suggestionsContainerLayoutParams = binding.localitySearchContainer.layoutParams
        if (suggestionsContainerLayoutParams is ViewGroup.MarginLayoutParams) {
            // Example: a 16 px top margin with paddingTop 40 gives expanded 56 and collapsed 36.
            // Integer division turns a paddingTop of 41 into a half of 20.
            expandedTopMargin = suggestionsContainerLayoutParams.topMargin + paddingTop
            collapsedTopMargin = suggestionsContainerLayoutParams.topMargin + (paddingTop / 2)

            // The container starts in the expanded position, and its other margins are kept.
            suggestionsContainerLayoutParams.setMargins(
                suggestionsContainerLayoutParams.leftMargin,
                expandedTopMargin,
                suggestionsContainerLayoutParams.rightMargin,
                suggestionsContainerLayoutParams.bottomMargin
            )
        }
        // Adapters for RecyclerViews
        localitySuggestionAdapter = LocalityAdapter().apply {
            // Routes item clicks to onSuggestionClick. The list starts empty until showSuggestions
            // fills it.
            listener = this@LocalitySearchFragment
            setItems(ArrayList(0))
        }
        with(binding.suggestionsView) {
            layoutManager = LinearLayoutManager(this.context)
            // Declares that adapter changes do not alter the RecyclerView's own size.
            setHasFixedSize(true)
            adapter = localitySuggestionAdapter
        }

        // Clears the current search, then shows recent searches in its place.
        binding.searchInputView.searchButton.setOnClickListener {
            presenter.clearSearch()
            presenter.showRecentSearches()
        }

        binding.searchInputView.searchCancelButton.setOnClickListener {
            // Clearing the text through dismiss also notifies any attached text watchers.
            dismiss()
        }

        // Started last, so any view callbacks it makes find the adapter and click listeners
        // already in place.
        presenter.start()
    }

    override fun onPause() {
        // Goes through the presenter's view reference, so nothing happens when the presenter holds
        // no view.
        presenter.view?.showNoResults()
        super.onPause()
    }

    override fun onDestroyView() {
        // Stops the presenter's observation before the view is torn down.
        presenter.stopObserving()
        super.onDestroyView()
    }

    /**
     * Replaces the adapter contents. It clears the items, takes itemCount after clearing as the
     * insert start, appends all suggestions, and notifies a range insert followed by a full
     * data-set change. For example, five suggestions are reported as five items inserted from that
     * count.
     */
    override fun showSuggestions(suggestions: java.util.ArrayList<app.geo.suggestion.SuggestionItem>) {
        localitySuggestionAdapter.apply {
            clearItems()
            val positionStart = itemCount
            items.addAll(suggestions)
            notifyItemRangeInserted(positionStart, suggestions.size)
            notifyDataSetChanged()
        }
    }

    override fun dismiss() {
        binding.searchInputView.searchEditText.text = null
    }

    /**
     * Returns whether the edit text has focus; the text content itself is not checked.
     */
    override fun hasSearchText() = binding.searchInputView.searchEditText.isFocused

    override fun setSelection(position: Int) {
        binding.searchInputView.searchEditText.setSelection(position)
    }

    /**
     * Acts only when the parent fragment implements SearchNavigation. It then animates the
     * container from the collapsed to the expanded margin.
     */
    override fun showSearchSaved() {
        (parentFragment as? SearchNavigation)?.let { navigation ->
            navigation.showSearchSaved()
            animateTopMargin(collapsedTopMargin, expandedTopMargin)
        }
    }

    /**
     * Mirrors showSearchSaved: the parent retries and the container animates from the expanded to
     * the collapsed margin.
     */
    override fun onRetry() {
        (parentFragment as? SearchNavigation)?.let { navigation ->
            navigation.onRetry()
            animateTopMargin(expandedTopMargin, collapsedTopMargin)
        }
    }

    /**
     * Set the search text on Edit Text
     * @param text [String] search text to set
     */
    override fun showSearchText(text: String) {
        binding.searchInputView.searchEditText.setText(text ?: "")
        // Moves the cursor to the end of the new text, for example to position 3 for "abc".
        setSelection(binding.searchInputView.searchEditText.text?.length ?: 0)
    }

    /**
     * Getter for search text on Edit Text
     */
    override fun getSearchText(): Editable? = binding.searchInputView.searchEditText.text

    /**
     * Replaces the field's text rather than its hint attribute, with null becoming empty text. The
     * watcher is removed during the change so this programmatic text does not reach
     * SearchTextWatcher.
     */
    override fun setHint(text: String?) {
        with(binding.searchInputView.searchEditText) {
            removeTextChangedListener(searchTextWatcher)
            setText(text ?: "")
            addTextChangedListener(searchTextWatcher)
        }
    }

    override fun hideProgress() {
        binding.loadingViewContainer.root.isVisible = false
    }

    override fun showProgress() {
        binding.loadingViewContainer.root.isVisible = true
    }

    override fun hideProgress2() {
        // Clears and refreshes the list only when it holds items, so an already empty list
        // triggers no redraw.
        localitySuggestionAdapter.takeIf { it.items.isNotEmpty() }?.apply {
            clearItems()
            notifyDataSetChanged()
        }
    }

    /**
     * Clearing focus fires the focus listener's losing-focus branch, which calls
     * presenter.hasSearchText.
     */
    override fun showProgress2() {
        // clear focus
        binding.searchInputView.searchEditText.clearFocus()
    }

    override fun showTitle(integer: Int?) {
        // 9 is the same level that onCreate maps to Location.Type.METRO, and it picks the
        // metro-station hint. Any other value, null included, picks the _cerca_comune_o_provincia
        // hint. Each call installs the input listeners again.
        if (integer == 9) {
            setupSearchInput(R.string._inserisci_stazione_metro)
        } else {
            setupSearchInput(R.string._cerca_comune_o_provincia)
        }
    }

    override fun setRefreshing(isRefreshing: Boolean) {
        // The cancel button is visible only while refreshing.
        binding.searchInputView.searchCancelButton.isVisible = isRefreshing
    }

    private fun animateTopMargin(from: Int, to: Int) {
        val container = binding.localitySearchContainer
        // Animates topMargin over 150 ms with fast-out-slow-in easing. Each frame writes the
        // current integer and reassigns layoutParams so the container is laid out again. For
        // example, going from 36 to 56 passes through the integers in between.
        ValueAnimator.ofInt(from, to).apply {
            interpolator = FastOutSlowInInterpolator()
            addUpdateListener { animation ->
                val params = container.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = animation.animatedValue as Int
                container.layoutParams = params
            }
            duration = 150L
            start()
        }
    }
}
