/*
 * Hosts the locality selection screen: a map child (ZonePolygonsFragment, tag map) above a bottom
 * sheet holding a list child (AccordionListFragment, tag list), under a search toolbar.
 * currentScreen (map, list or hybrid) decides the sheet state through BottomSheetLayoutListener,
 * which child gets refresh, and which child's presenter gets warning and error values; it is kept
 * across recreation through onSaveInstanceState. onViewCreated reads the arguments written by
 * newInstance, starts SuggestionPresenter and adds the children only on a fresh start.
 * bottomSheetBehaviour and bottomSheetCallback are assigned only in setVisible2, so dismiss,
 * switchToListMode and onDestroyView need it to have run first.
 */
package app.locality.selection2

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.internal.c_2
import androidx.activity.enableEdgeToEdge
import app.core2.applyStatusBarStyle
import app.geo.zone.AccordionListFragment
import app.ui.ext.lazyDimensionPixelSize
import app.zone.polygons.ZonePolygonsFragment
import app.ui.binding.FragmentSelectLocalityBinding
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.geo.locality.presentation.LocalitySearchFragment
import it.mivenia.android.geo.locality.presentation.SearchModeFragment
import it.mivenia.android.utils.LockableBottomSheetBehavior
import lu.lorbevan.android.R

class SelectLocalityFragment : Fragment(R.layout.fragment_select_locality),
    LocalitySearchPresenter, LocalityListener {

    /**
     * The binder lambda calls requireView(), which throws when the fragment has no view.
     */
    val binding: FragmentSelectLocalityBinding by c_2.f0(
        this,
        { fragment: Fragment -> FragmentSelectLocalityBinding.bind(fragment.requireView()) },
        {}
    )

    /**
     * Cast from zonesBottomSheet's behavior in setVisible2; the layout must declare a
     * LockableBottomSheetBehavior, or the cast throws.
     */
    lateinit var bottomSheetBehaviour: LockableBottomSheetBehavior<out View>

    lateinit var bottomSheetCallback: SheetCallback

    val dimen8Size by lazyDimensionPixelSize(R.dimen.dimen8)
    val selectZonesTopSectionHeight by lazyDimensionPixelSize(R.dimen.select_zones_top_section_height)
    val snackbarTopMargin by lazyDimensionPixelSize(R.dimen.select_zones_snackbar_top_margin)

    /**
     * Measured container height in pixels, written by BottomSheetLayoutListener and used to turn
     * halfExpandedRatio into map padding; it stays 0 until the first layout pass.
     */
    var bottomSheetHeight: Int = 0

    /**
     * One of map, list or hybrid. It is restored from saved state and drives refresh, showWarning,
     * showErrorMessage, onQueryChanged and the layout listener.
     */
    var currentScreen: String = "hybrid"

    override fun clearSelection() {
        // Paired with the applyStatusBarStyle(false, true) call in onDestroyView.
        activity?.applyStatusBarStyle(true, true)
        // keep the content below the status bar
        ViewCompat.setOnApplyWindowInsetsListener(binding.selectLocalityContainer) { _, insets ->
            binding.selectLocalityContainer.updatePadding(
                top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            )
            // The insets are returned unconsumed, so views further down still receive them.
            insets
        }
    }

    lateinit var presenter: SuggestionPresenter

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Edge-to-edge lets content draw under the status bar, which is why clearSelection pads
        // the container by the status bar inset.
        requireActivity().enableEdgeToEdge()
    }

    override fun retry() {
    }

    override fun showLoading() {
    }

    override fun setLoadingState(value: Boolean) {

    }

    override fun showErrorMessage(message: Int, text: String) {
        binding.suggestionToolbar.text = text
        // In list and hybrid the value goes to the map presenter's badge, in map to the list
        // presenter's counter; any other screen value forwards nothing.
        when (currentScreen) {
            "list", "hybrid" -> getMapFragment()?.presenter?.updateBadge(message, false)
            "map" -> getListFragment()?.presenter?.updateCounter(message, false)
        }
    }

    override fun onQueryChanged(text: String) {
        binding.suggestionToolbar.text = text
        // In map mode a query change only updates the toolbar text.
        if (currentScreen == "hybrid" || currentScreen == "list") {
            getMapFragment()?.presenter?.onBackPressed()
        }
    }

    override fun onSuggestionClick(suggestion: LocalitySearchSuggestion) = Unit

    override fun onSuggestionLongClick(suggestion: LocalitySearchSuggestion) = Unit

    override fun onTextInput(input: String) {
        binding.suggestionToolbar.text = input
    }

    override fun onSearchSubmit(query: String) = Unit

    override fun dismiss() {
        // Only a half-expanded sheet is collapsed; a collapsed or expanded sheet is left as it is.
        if (bottomSheetBehaviour.state == BottomSheetBehavior.STATE_HALF_EXPANDED) bottomSheetBehaviour.state =
            BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // location_args is required: a missing or null value throws here.
        val location = requireArguments().getParcelable<Location>("location_args")!!
		val initialSuggestion = requireArguments().getParcelable<LocalitySearchSuggestion>("city_suggestion")
        // These defaults match newInstance's defaults for the same keys.
        val newSearch = arguments?.getBoolean("is_new_search_args", true) ?: true
        val allowAllGroupsSelection = arguments?.getBoolean("urban_area_search", false) ?: false
        val isFromEditSearch = arguments?.getBoolean("is_from_edit_search", false) ?: false
        val isFromSearchInput = arguments?.getBoolean("is_from_search_input", false) ?: false

        binding.confirmButtonContainer.confirmButton.setOnClickListener {
            // Disabled before submitting so a second tap can't submit again. Nothing here enables
            // it again. Refreshing the zone children delivers the selection, for a new search and
            // for an edited one alike (the presenter's hideLoading does it only for a new search).
            binding.confirmButtonContainer.confirmButton.isEnabled = false
            refresh()
        }

		presenter = SuggestionPresenter(
			this, location, initialSuggestion
            ,newSearch

		  , AppProvider.appSettings()

            ,allowAllGroupsSelection
            ,isFromEditSearch
		)
        presenter.start()

        // Without the map the list stands alone, on first creation and on restore.
        if (!presenter.isEmpty()) {
            // Passing false takes configureToolbar's else branch: zero search bar margins with no
            // animation.
            configureToolbar(0, false)
            // without the map the bottom sheet takes the whole screen
            (binding.bottomSheetContainer.layoutParams as ConstraintLayout.LayoutParams).apply {
                // The sheet loses its constraint below another view and is pinned to the parent's
                // top with no margin, so it starts at the top of the screen.
                topToBottom = ConstraintLayout.LayoutParams.UNSET
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                topMargin = 0
                // Reassigning layoutParams requests a new layout, so the changed constraints take
                // effect.
                binding.bottomSheetContainer.layoutParams = this
            }
        }
        // On recreation the fragment manager restores the children itself, so only the screen and
        // toolbar text are read back; adding them again would duplicate them.
        savedInstanceState?.apply {
            currentScreen = getString("currentScreen") ?: "hybrid"
            getString("currentToolbarTitle")?.let {
                binding.suggestionToolbar.text = it
            }
        } ?: run {
            // The map child is added only when the presenter is empty, matching the full-screen
            // sheet set up above for the other case. Without it, getMapFragment returns null and
            // every map call guarded by ?. is skipped.
            if (presenter.isEmpty()) childFragmentManager.commit {
                add(R.id.fragment_container_view, ZonePolygonsFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("location_args", location)
                        putParcelable("city_suggestion", initialSuggestion)
                        putBoolean("is_new_search_args", newSearch)
                        putBoolean("is_from_edit_search", isFromEditSearch)
                        putBoolean("is_from_search_input", isFromSearchInput)
                    }
                }, "map")
            }

			// The list child is added in either case, under tag list so that getListFragment finds
			// it.
			childFragmentManager.commit {
                add(R.id.list_container_view,

				  AccordionListFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("location_args", location)
                        putParcelable("city_suggestion", initialSuggestion)
                        putBoolean("is_new_search_args", newSearch)
                        putBoolean("is_from_edit_search", isFromEditSearch)
                        putBoolean("is_from_search_input", isFromSearchInput)
                        // The urban_area_search flag reaches the list child under a different key;
                        // the map child does not receive it.
                        putBoolean("allow_all_groups_selection_args", allowAllGroupsSelection)
                    }
                },

				  "list"
                )
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onViewCreated when savedInstanceState is non-null.
        outState.putString("currentScreen", currentScreen)
        outState.putString("currentToolbarTitle", binding.suggestionToolbar.text.toString())
    }

    /**
     * as? yields null when the child is missing or of another type, so callers use ?. and skip the
     * call.
     */
    fun getListFragment() =
        childFragmentManager.findFragmentByTag("list") as? AccordionListFragment

    fun getMapFragment() =
        childFragmentManager.findFragmentByTag("map") as? ZonePolygonsFragment

    fun configureToolbar(offsetTop: Int, canScrollToTop: Boolean) {
        binding.suggestionToolbar.apply {
            // With scroll-to-top the toolbar is moved by translationY, and its params are copied
            // into new ConstraintLayout.LayoutParams and reassigned.
            if (canScrollToTop) {
                val params = ConstraintLayout.LayoutParams(layoutParams)
                translationY = offsetTop.toFloat()
                layoutParams = params
            } else {
                animateSearchBarMargins(0, 0, 0, 0L)
                updateCornerRadius(false)
            }
            setNavigationIcon(R.drawable.ic_arrow_long_left)
            setNavigationOnClickListener { onClose() }
            setOnFocusChangeListener(SearchViewListener(this@SelectLocalityFragment, canScrollToTop))
            setOnButtonClearClickListener { presenter.clearQuery() }
        }
    }

    override fun setVisible2(visible: Boolean) {
        // Sets the peek height from resources and turns off isFitToContents, which
        // BottomSheetBehavior needs before it offers a half-expanded state at ratio 0.4.
        bottomSheetBehaviour =
            BottomSheetBehavior.from(binding.zonesBottomSheet.root) as LockableBottomSheetBehavior<out View>
        bottomSheetCallback = SheetCallback(this)
        bottomSheetBehaviour.setPeekHeight(resources.getDimensionPixelSize(R.dimen.select_zones_bottom_sheet_peek_height))
        bottomSheetBehaviour.isFitToContents = false
        bottomSheetBehaviour.halfExpandedRatio = 0.4f
        // Removed again in onDestroyView.
        bottomSheetBehaviour.addBottomSheetCallback(bottomSheetCallback)

        val container = binding.bottomSheetContainer
        val viewTreeObserver = container.viewTreeObserver
        // The listener fires on a later layout pass. When visible is false, switchToListMode below
        // has already set currentScreen to list, so the listener takes its list branch and keeps
        // the sheet expanded.
        viewTreeObserver.addOnGlobalLayoutListener(BottomSheetLayoutListener(viewTreeObserver, container, this))
        if (!visible) {
            // With dragging off, the expanded list sheet cannot be pulled down.
            bottomSheetBehaviour.dragEnabled = false
            bottomSheetBehaviour.state = BottomSheetBehavior.STATE_EXPANDED
            switchToListMode()
        }
    }

    override fun updateFlags(showSearch: Boolean, animate: Boolean) {
		// Only an activity that implements NavigationListener is told; otherwise nothing happens.
		when (activity) {
            is SearchModeFragment.NavigationListener -> {
                (activity as SearchModeFragment.NavigationListener).setToolbarVisibility(showSearch, animate)
            }
        }
    }

    fun switchToListMode() {
        currentScreen = "list"
        // Matches the listener's map and list branches; only hybrid turns nested scrolling off.
        bottomSheetBehaviour.nestedScrollEnabled = true
    }

    /**
     * Shows recent searches on a LocalitySearchFragment if one is found in the parent manager,
     * then leaves through the activity's back handling.
     */
    override fun onClose() {
        (parentFragmentManager.findFragmentByTag("LocalitySearchFragment") as? LocalitySearchFragment)
            ?.showRecentSearches()
        activity?.onBackPressed()
    }

    override fun onConfirm() {
        (parentFragmentManager.findFragmentByTag("LocalitySearchFragment") as? LocalitySearchFragment)?.apply {
            dismiss()
            showRecentSearches()
        }
        activity?.onBackPressed()
    }

    override fun refresh() {
        // In list and hybrid the list child refreshes, in map the map child; any other value does
        // nothing. The confirm button depends on this routing.
        when (currentScreen) {
            "list", "hybrid" -> getListFragment()?.refresh()
            "map" -> getMapFragment()?.refresh()
        }
    }

    override fun closeSearch() {
        when (activity) {
            is SearchModeFragment.NavigationListener -> {
                (activity as SearchModeFragment.NavigationListener).onClose()
            }
        }
    }

    override fun showWarning(message: Int, text: String) {
        binding.suggestionToolbar.text = text
        // Same routing as showErrorMessage, except that list and hybrid call updateCounter on the
        // map presenter rather than updateBadge.
        when (currentScreen) {
            "list", "hybrid" -> getMapFragment()?.presenter?.updateCounter(message, false)
            "map" -> getListFragment()?.presenter?.updateCounter(message, false)
        }
    }

    companion object {
        fun newInstance(
            location: Location? = null,
            initialSuggestion: LocalitySearchSuggestion? = null,
            newSearch: Boolean,
            allowAllGroupsSelection: Boolean = false,
            isFromEditSearch: Boolean = false,
            isFromSearchInput: Boolean = false,
        ) = SelectLocalityFragment().apply {
            arguments = Bundle().apply {
                // allowAllGroupsSelection is stored under urban_area_search, the key that
                // onViewCreated reads it back from.
                putParcelable("location_args", location?.copy())
                putParcelable("city_suggestion", initialSuggestion)
                putBoolean("is_new_search_args", newSearch)
                putBoolean("urban_area_search", allowAllGroupsSelection)
                putBoolean("is_from_edit_search", isFromEditSearch)
                putBoolean("is_from_search_input", isFromSearchInput)
            }
        }
    }

    override fun onDestroyView() {
        // Unregisters the callback added in setVisible2.
        bottomSheetBehaviour.removeBottomSheetCallback(bottomSheetCallback)
        activity?.applyStatusBarStyle(false, true)
        super.onDestroyView()
    }
}
