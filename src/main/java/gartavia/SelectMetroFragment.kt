/*
 * Runs a metro-station picker that swaps a list child fragment and a map child fragment in one
 * container, and passes presenter callbacks on to the child that is attached. onViewCreated reads
 * the arguments written by newInstance, sets up the toolbar, toggle button and text field, then
 * builds and starts the presenter, and adds a first child only on a fresh start. currentTag
 * records which child is shown; it drives the toggle button, the routing in showError and
 * showDialog, and refreshCurrentView, and it is saved with the instance state. Children are found
 * by tag through withListFragment and withMapFragment, so a call aimed at a child that is not
 * attached is skipped.
 */
package gartavia

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.commit
import app.analytics2.AnalyticsManager
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.gson.internal.c_2
import core.AnimationEnd
import core.AnimationHelper
import core.applyTransparentStatusBar
import androidx.activity.enableEdgeToEdge
import app.ui.binding.ConfirmBinding
import databinding.FragmentSelectMetroBinding
import app.search.events.SearchBarOnMetroCityEvent
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.geo.locality.presentation.LocalitySearchFragment
import it.mivenia.android.geo.locality.presentation.SearchModeFragment
import app.locality.selection2.LocalitySearchView as LocalitySearchPresenter
import gartavia.LocalitySearchView
import app.locality.selection2.Retryable
import lu.lorbevan.android.R
import locality.search.presentation.AccordionListFragment
import locality.search.presentation.GroupListView
import app.metro.map.MetroMapFragment
import app.metro.map.MetroMapView
import r2.ViewFinder.findChildViewById
import utils.resolveColorOnSurfaceMediumContrast

class SelectMetroFragment :
    Fragment(R.layout.fragment_select_metro),
    LocalitySearchView,
    Retryable,
    SelectMetroView, EnabledToggle {

    // Binds the layout views, failing with the id of the first missing one.
    val binding: FragmentSelectMetroBinding by c_2.f0(
        this,
        { fragment: Fragment ->
            val view = fragment.requireView()
            // id always holds the view about to be looked up, so when a lookup returns null the
            // exception below names exactly that view; each successful step moves id on before the
            // next lookup.
            var id = R.id.confirm_button_container
            val confirmButtonContainer = findChildViewById(R.id.confirm_button_container, view)
            if (confirmButtonContainer != null) {
                val includedHeader = ConfirmBinding.bind(confirmButtonContainer)
                id = R.id.fragment_container_view
                // The container is only checked for presence and is not stored in the binding;
                // child fragments reach it through its id in the commit calls.
                if (findChildViewById(R.id.fragment_container_view, view) as FragmentContainerView? != null) {
                    id = R.id.locality_name_view
                    val titleText = findChildViewById(R.id.locality_name_view, view) as TextView?
                    if (titleText != null) {
                        id = R.id.searchCancelButton
                        val searchCancelButton = findChildViewById(R.id.searchCancelButton, view) as MaterialButton?
                        if (searchCancelButton != null) {
                            id = R.id.toggle_list_map_button
                            val secondaryButton = findChildViewById(R.id.toggle_list_map_button, view) as MaterialButton?
                            if (secondaryButton != null) {
                                id = R.id.toggle_menu
                                val toggleMenu = findChildViewById(R.id.toggle_menu, view) as FrameLayout?
                                if (toggleMenu != null) {
                                    id = R.id.toggle_menu_label
                                    val subtitleText = findChildViewById(R.id.toggle_menu_label, view) as TextView?
                                    if (subtitleText != null) {
                                        id = R.id.toolbar
                                        val toolbar = findChildViewById(R.id.toolbar, view) as MaterialToolbar?
                                        if (toolbar != null) {
                                            // The root is cast to LinearLayout, so a different
                                            // root type fails here with ClassCastException rather
                                            // than the NullPointerException below.
                                            return@f0 FragmentSelectMetroBinding(
                                                view as LinearLayout,
                                                includedHeader,
                                                titleText,
                                                searchCancelButton,
                                                secondaryButton,
                                                toggleMenu,
                                                subtitleText,
                                                toolbar
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only after some lookup returned null; getResourceName turns the numeric id
            // into its full resource name for the message.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        },
        { }
    )

    /**
     * Assigned in onViewCreated; a callback that reaches presenter before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: LocalitySearchPresenter
    /**
     * Read from the arguments in onViewCreated and replaced by showLocation; resetSelection
     * changes the object in place, and the toggle listener reads this property at click time.
     */
    var location: Location? = null
    /**
     * Overwritten in onViewCreated, either by the first child chosen there or by the saved value.
     */
    var currentTag = LIST_TAG

    /**
     * Both child calls are skipped when that child is absent, so only the attached child gets
     * updated.
     */
    override fun resetSelection() {
        location?.resetToCity()
        withMapFragment { it.showLoading2() }
        withListFragment { it.clearSelection() }
    }

    /**
     * Only records an analytics event, and only while the map is shown.
     */
    override fun retry() {
        if (currentTag == MAP_TAG)
            AnalyticsManager.instance.track(SearchBarOnMetroCityEvent)
    }

    /**
     * The presenter is told first, then each attached child.
     */
    override fun onSuggestionClick(suggestion: LocalitySearchSuggestion) {
        presenter.onSuggestionSelected(suggestion)
        withMapFragment { it.selectSuggestion(suggestion) }
        withListFragment { it.removeSuggestion(suggestion) }
    }

    /**
     * Routes by the current tag: with LIST_TAG the map fragment gets the station id, with MAP_TAG
     * the list fragment confirms, and any other tag only updates the text.
     */
    override fun showError(idMetroStation: String, fkSearch: String?){
        binding.titleText.text = fkSearch
        if (currentTag == LIST_TAG)
            withMapFragment { it.showMetroName(idMetroStation) }
        else if (currentTag == MAP_TAG)
            withListFragment { it.confirmSelection() }
    }

    /**
     * The cancel button's visibility doubles as the loading flag that isLoading reads back.
     */
    override fun setLoadingState(isLoading: Boolean) {
        binding.searchCancelButton.isVisible = isLoading
    }

    override fun showLocation(location: Location?) {
        this.location = location
        presenter.showLocation(location)
    }

    /**
     * Reports the confirm container's visibility, which showSearchContainer and
     * hideSearchContainer control.
     */
    override fun hasResults() = binding.includedHeader.root.isVisible

    override fun onSuggestionLongClick(suggestion: LocalitySearchSuggestion) {
        presenter.showSuggestion(suggestion)
        withMapFragment { it.showSelectedSuggestion(suggestion) }
        withListFragment { it.selectSuggestion(suggestion) }
    }

    override fun isLoading() = binding.searchCancelButton.isVisible

    /**
     * Same routing as showError, with the line id passed to the map instead.
     */
    override fun showDialog(idMetroLine: String, fkCity: String?) {
        binding.titleText.text = fkCity
        if (currentTag == LIST_TAG)
            withMapFragment { it.showStationLabel(idMetroLine) }
        else if (currentTag == MAP_TAG)
            withListFragment { it.confirmSelection() }
    }

    override fun onTextInput(fkSearch: String?) {
        binding.titleText.text = fkSearch
    }

    override fun showTitle(fkCity: String) {
        withListFragment { it.selectCity(fkCity) }
    }

    override fun updateFlags(toolbarHidden: Boolean, confirmHidden: Boolean) {
        // Ignored when the activity does not implement SearchModeFragment.NavigationListener.
        if (activity is SearchModeFragment.NavigationListener)
            (activity as SearchModeFragment.NavigationListener).setToolbarVisibility(toolbarHidden, confirmHidden)
    }

    /**
     * Uses the same tag string that onSearchSubmit registers the search fragment under; if that
     * fragment is found it shows recent searches, and a back press follows in either case.
     */
    override fun closeSearch() {
        val fragment = parentFragmentManager.findFragmentByTag("LocalitySearchFragment") as? LocalitySearchFragment
        fragment?.showRecentSearches()
        activity?.onBackPressed()
    }

    override fun setQuery(query: String?) {
        presenter.showMessage(query)
    }

    /**
     * showMaps drives toggleMenu directly, while showFilters chooses between the animated show and
     * the deferred hide of the confirm container.
     */
    override fun setButtons(showMaps: Boolean, showFilters: Boolean) {
        binding.toggleMenu.isVisible = showMaps
        if (showFilters) showSearchContainer() else hideSearchContainer()
    }

    override fun setVisible(isVisible: Boolean) {
        if (isVisible) showSearchContainer() else hideSearchContainer()
    }

    /**
     * Builds a fresh search fragment with no location and the given region as city parent;
     * clicking the text field calls this with null. Nothing happens when the activity is not a
     * NavigationListener.
     */
    override fun onSearchSubmit(fkRegion: String?) {
        if (activity is SearchModeFragment.NavigationListener) {
            val navigator = activity as SearchModeFragment.NavigationListener
            val fragment = LocalitySearchFragment()
            fragment.arguments = Bundle().apply {
                putParcelable("location_args", null)
                putBoolean("is_new_search_args", true)
                putInt("padding_top", 0)
                putBoolean("is_metro_map_fragment_added_args", true)
                putInt("administrative_level_args", 9)
                putString("city_parent_id_args", fkRegion)
            }
            navigator.onOpenFragment(fragment, "LocalitySearchFragment", false)
        }
    }

    override fun setEnabled(isEnabled: Boolean) {
        binding.titleText.isEnabled = isEnabled
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireActivity().enableEdgeToEdge()
    }

    /**
     * Only the tag is saved; the child fragment itself is restored by the child FragmentManager,
     * so onViewCreated must not add another one.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(CURRENT_VIEW_ARG, currentTag)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireArguments throws when there are no arguments; newInstance always sets them. The
        // boolean reads fall back to the same defaults if a key is absent, with isOnlyMetroSearch
        // defaulting to true.
        location = requireArguments().getParcelable("location_args")
        val suggestion = requireArguments().getParcelable<LocalitySearchSuggestion>("locality_suggestion")
        val isNewSearch = arguments?.getBoolean("is_new_search_args", true) ?: true
        val isFromEditSearch = arguments?.getBoolean("is_from_edit_search", false) ?: false
        val isFromSearchInput = arguments?.getBoolean("is_from_search_input", false) ?: false
        val isOnlyMetroSearch = arguments?.getBoolean("isOnlyMetroSearch", true) ?: true

        (activity as AppCompatActivity).setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_long_left)
        binding.toolbar.setNavigationIconTint(resolveColorOnSurfaceMediumContrast(requireContext()))
        binding.toolbar.setNavigationOnClickListener { close() }

        val heightPixels = requireContext().resources.displayMetrics.heightPixels
        requireActivity().applyTransparentStatusBar()

        // The confirm button is handled entirely by the presenter.
        binding.includedHeader.confirmButton.setOnClickListener { presenter.hideLoading() }
        // Flips between children: with currentTag MAP_TAG it builds a new list fragment tagged
        // LIST_TAG and sets the "vedi mappa" label, otherwise a new map fragment tagged MAP_TAG
        // with "vedi elenco". location is the property read at click time, while suggestion and
        // the flags keep the values read at view creation.
        binding.secondaryButton.setOnClickListener {
            val (fragmentTag, fragment, titleToggleBtn) = when (currentTag) {
                MAP_TAG -> MapListArgs(
                    LIST_TAG,
                    AccordionListFragment.newInstance(location, suggestion, isNewSearch, isFromEditSearch, isFromSearchInput),
                    getString(R.string._vedi_mappa))
                else -> MapListArgs(
                    MAP_TAG,
                    MetroMapFragment.newInstance(location, suggestion, isNewSearch, isFromEditSearch, isFromSearchInput),
                    getString(R.string._vedi_elenco))
            }

            // replace removes the attached child, so only one of the two is ever in the container
            // after a toggle.
            childFragmentManager.commit {
                replace(R.id.fragment_container_view, fragment, fragmentTag)
            }

            currentTag = fragmentTag
            // The toggle menu is shown only with the list.
            binding.toggleMenu.isVisible = fragmentTag == LIST_TAG
            binding.secondaryButton.text = titleToggleBtn
        }

        // The cancel button clears the field and starts hidden until setLoadingState shows it.
        binding.searchCancelButton.setOnClickListener { binding.titleText.text = "" }
        binding.searchCancelButton.isVisible = false

        binding.titleText.hint = getString(R.string._inserisci_stazione_metro)
        binding.titleText.setOnClickListener { onSearchSubmit(null) }
        binding.titleText.addTextChangedListener(SearchTextWatcher(this))

        // Built after the binding and listeners are in place, so anything start triggers finds the
        // views set up; isOnlyMetroSearch is passed on as searchEnabled.
        presenter = gartavia.LocalitySearchPresenter(
            this,
            location,
            suggestion,
            isNewSearch,
            isEditing = isFromEditSearch,
            searchEnabled = isOnlyMetroSearch
        )
        presenter.start()

        // On a fresh start the first child depends on location: null gives the map with MAP_TAG,
        // any value gives the list with LIST_TAG and shows the toggle menu. After a restore only
        // currentTag is read back, falling back to LIST_TAG.
        if (savedInstanceState == null) {
            if (location == null) {
                childFragmentManager.commit {
                    add(R.id.fragment_container_view, MetroMapFragment.newInstance(location, suggestion, isNewSearch, isFromEditSearch, isFromSearchInput), MAP_TAG)
                }
                currentTag = MAP_TAG
                binding.secondaryButton.text = getString(R.string._vedi_elenco)
            } else {
                childFragmentManager.commit {
                    add(R.id.fragment_container_view, AccordionListFragment.newInstance(location, suggestion, isNewSearch, isFromEditSearch, isFromSearchInput), LIST_TAG)
                }
                binding.toggleMenu.isVisible = true
                currentTag = LIST_TAG
                binding.secondaryButton.text = getString(R.string._vedi_mappa)
            }
        } else {
            currentTag = savedInstanceState.getString(CURRENT_VIEW_ARG) ?: LIST_TAG
        }

    }

    /**
     * The as? cast also skips the call when the tagged fragment does not implement GroupListView.
     */
    fun withListFragment(doWith: (GroupListView) -> Unit) {
        val fragment = childFragmentManager.findFragmentByTag(LIST_TAG) as? GroupListView
        fragment?.let(doWith)
    }

    /**
     * Same lookup as withListFragment, for the map tag and MetroMapView.
     */
    fun withMapFragment(doWith: (MetroMapView) -> Unit) {
        val fragment = childFragmentManager.findFragmentByTag(MAP_TAG) as? MetroMapView
        fragment?.let(doWith)
    }

    /**
     * Refreshes the toggle label from currentTag so it names the view the button switches to.
     */
    override fun setVisible2(isVisible: Boolean) {
        binding.subtitleText.text = getString(R.string._metro)
        binding.secondaryButton.apply {
            visibility = if (isVisible) View.VISIBLE else View.GONE
            text = getString(if (currentTag == MAP_TAG) R.string._vedi_elenco else R.string._vedi_mappa)
        }
    }

    /**
     * Clicks are enabled at once; the fade-in runs only when the container is hidden, so repeated
     * calls do not restart it.
     */
    fun showSearchContainer() {
        binding.includedHeader.confirmButton.isClickable = true
        if (!binding.includedHeader.root.isVisible) {
            AnimationHelper.fadeIn(binding.includedHeader.root, AnimationEnd)
        }
    }

    /**
     * Clicks are disabled at once, but the container is hidden only in a posted check; a
     * showSearchContainer call in between sets clickable again, which cancels the hide.
     */
    fun hideSearchContainer() {
        val button = binding.includedHeader.confirmButton
        button.isClickable = false
        val root = binding.includedHeader.root
        root.post { if (!button.isClickable) root.isVisible = false }
    }

    override fun showText(message: String?) {
        binding.titleText.setText(message)
    }

    /**
     * Unlike closeSearch, this also dismisses the search fragment before showing recent searches
     * and going back.
     */
    override fun dismissSearch() {
        val fragment = parentFragmentManager.findFragmentByTag("LocalitySearchFragment") as? LocalitySearchFragment
        fragment?.dismiss()
        fragment?.showRecentSearches()
        activity?.onBackPressed()
    }

    /**
     * Only a child under the current tag that implements Refreshable is refreshed; otherwise
     * nothing happens.
     */
    override fun refreshCurrentView() {
        val fragment = childFragmentManager.findFragmentByTag(currentTag)
        if (fragment != null && fragment is Refreshable) {
            fragment.refresh()
        }
    }

    /**
     * Does nothing when the activity is not a NavigationListener.
     */
    override fun close() {
        if (activity is SearchModeFragment.NavigationListener)
            (activity as SearchModeFragment.NavigationListener).onClose()
    }

    /**
     * The two tags serve as fragment tags and as the value saved under CURRENT_VIEW_ARG.
     */
    companion object {
        const val LIST_TAG = "listTag"
        const val MAP_TAG = "mapTag"
        const val CURRENT_VIEW_ARG = "currentTag"

        /**
         * The argument keys written here must match those read in onViewCreated; location is
         * stored as the result of copy(), not as the caller's instance.
         */
        @JvmStatic
        fun newInstance(
            location: Location? = null,
            suggestion: LocalitySearchSuggestion? = null,
            isNewSearch: Boolean,
            isOnlyMetroSearch: Boolean,
            isFromEditSearch: Boolean = false,
            isFromSearchInput: Boolean = false) = SelectMetroFragment().apply {
            arguments = Bundle().apply {
                putParcelable("location_args", location?.copy())
                putParcelable("locality_suggestion", suggestion)
                putBoolean("is_new_search_args", isNewSearch)
                putBoolean("isOnlyMetroSearch", isOnlyMetroSearch)
                putBoolean("is_from_edit_search", isFromEditSearch)
                putBoolean("is_from_search_input", isFromSearchInput)
            }
        }
    }

    /**
     * Destructured in the toggle listener, so the order of these components must match that
     * declaration.
     */
    data class MapListArgs(val fragmentTag: String,
                                      val fragment: Fragment,
                                      val titleToggleBtn: String)
}
