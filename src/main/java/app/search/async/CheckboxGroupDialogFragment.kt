/*
 * Shows a bottom sheet of checkboxes built from the selected-items map passed in the arguments,
 * and returns the confirmed choice to the caller as a fragment result. The arguments set by
 * newInstance feed the view model's saved state with the single-selection flag and the map. When a
 * search is present, they also feed a presenter that re-applies filters through the search button.
 * onViewCreated wires the sheet's background callback and listeners, then collects the view
 * model's filter state while the view is at least started. A non-confirmed state fills the
 * checkbox group only while it is still empty; a confirmed state publishes the result under key
 * "1003" and dismisses the sheet.
 */
package app.search.async

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.gms.internal.measurement.x0_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import app.ui.binding.BottomSheetHeaderBinding
import databinding.FragmentCheckboxGroupBinding
import app.filters.FiltersModule
import app.util.viewModelFactory
import environment.EnvironmentHelperFactory
import filters.search.FiltersSearchHandler
import it.mivenia.android.search.data.entity.Search
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import lu.lorbevan.android.R
import it.mivenia.android.filters.presentation.widget.FilterCheckboxGroupLayout

class CheckboxGroupDialogFragment : BottomSheetDialogFragment() {

    /**
     * Both bindings bind to the same root view inflated in onCreateView, so the header views are
     * looked up inside fragment_checkbox_group.
     */
    private val binding by viewBinding(FragmentCheckboxGroupBinding::bind)
    private val bottomSheetHeaderBinding by viewBinding(BottomSheetHeaderBinding::bind)

    // When the sheet is expanded, its background is replaced by the shaped drawable,
    // which takes over the fill, tint, elevation and stroke of the current background.
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) {}

        // Only the expanded state is handled, and other states leave whatever background the sheet
        // has at that moment.
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                val currentDrawable = bottomSheet.background as MaterialShapeDrawable
                // shapeDrawable is assigned in onViewCreated before this callback is registered,
                // so it is already set when a state change can reach this point.
                shapeDrawable?.apply {
                    initializeElevationOverlay(requireContext())
                    fillColor = currentDrawable.fillColor
                    setTintList(currentDrawable.tintList)
                    elevation = currentDrawable.elevation
                    strokeWidth = currentDrawable.strokeWidth
                    strokeColor = currentDrawable.strokeColor
                }
                ViewCompat.setBackground(bottomSheet, shapeDrawable)
            }
        }
    }
    /**
     * Rebuilt from the bottom sheet shape overlay style on each onViewCreated and read by the
     * callback above on expansion.
     */
    private var shapeDrawable: MaterialShapeDrawable? = null

    /**
     * The factory runs on first access and seeds the SavedStateHandle from the arguments, so the
     * arguments must already be set, as newInstance does, or requireArguments throws.
     */
    val viewModel: CheckboxGroupViewModel by viewModels(
        factoryProducer = {
            viewModelFactory(this) { savedStateHandle ->
                savedStateHandle["single_selection"] = requireArguments().getBoolean("is_single_selection")
                savedStateHandle["filters_data_map"] = getSelectedCheckboxes()
                CheckboxGroupViewModel(savedStateHandle)
            }
        }
    )

    /**
     * Lazy because it reads viewLifecycleOwner, which exists only once the view is created; its
     * first use is in onViewCreated.
     */
    private val presenter by lazy {
        val lifecycle = viewLifecycleOwner.lifecycle
        // From UPSIDE_DOWN_CAKE the typed overload is used; older versions use the deprecated
        // untyped call with a safe cast, so a missing or mismatched value gives null.
        val search = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            arguments?.getParcelable("search_args", Search::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable("search_args") as? Search
        }

        // Without a search there is nothing to count, so there is no presenter.
        search?.let {
            // The handler's factory is chosen by the search's version, and it drives the search
            // button with an ApplyFiltersAction bound to this fragment.
            FiltersSearchHandler(
                lifecycle,
                it,
                EnvironmentHelperFactory.create(requireContext()),
                FiltersModule.getFactory(requireContext(), it.version),
                binding.searchButton,
                ApplyFiltersAction(this)
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_checkbox_group, container, false)
    }

    /**
     * Removing the callback balances the add in onViewCreated, so a recreated view does not leave
     * an extra callback registered on the behavior.
     */
    override fun onDestroyView() {
        (dialog as BottomSheetDialog).behavior.removeBottomSheetCallback(bottomSheetCallback)

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A fresh drawable is built for each view; the expanded-state callback later copies the
        // live background's paint into it.
        shapeDrawable = ShapeAppearanceModel
            .builder(requireContext(), 0, R.style.ShapeAppearanceOverlay_App_MaterialComponents_BottomSheet)
            .build()
            .let(::MaterialShapeDrawable)

        (dialog as BottomSheetDialog).behavior.addBottomSheetCallback(bottomSheetCallback)

        // A missing "title" argument gives null header text.
        bottomSheetHeaderBinding.headerText.text = requireArguments().getString("title")
        bottomSheetHeaderBinding.closeIcon.setOnClickListener { dismiss() }

        // The click only asks the view model to confirm; the result and the dismissal happen when
        // the collector below sees a confirmed state.
        binding.searchButton.setOnClickListener {
            viewModel.confirmSelection()
        }
        // Filters are applied once as the view appears; nothing happens when no search was passed,
        // because presenter is then null.
        presenter?.applyFilters()

        // Forcing the expanded state on show also fires the callback above, which swaps in the
        // shaped background.
        dialog?.setOnShowListener { dialogInterface ->
            (dialogInterface as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        // Collection stops when the view drops below STARTED and starts again with a new collector
        // when the view returns to STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    UiStateCollector(this@CheckboxGroupDialogFragment).collect()
                }
            }
        }
    }

    /**
     * Reads the map stored by newInstance; its key and value types are not checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    internal fun getSelectedCheckboxes() = requireArguments()
        .getSerializable("selected_checkboxes") as Map<String, String>

    /**
     * Routes every emission of the view model's filter state to UiStateEmitter, which acts on the
     * fragment.
     */
    private class UiStateCollector(private val fragment: CheckboxGroupDialogFragment) {

        private class UiStateEmitter(private val fragment: CheckboxGroupDialogFragment) : FlowCollector<SearchFilterState> {

            override suspend fun emit(value: SearchFilterState) {
                when (value) {
                    SearchFilterState.Unknown -> Unit
                    is SearchFilterState.WithFilters -> when (value.isConfirmed) {
                        // A confirmed state copies the filters map into SelectedFiltersArgs under
                        // "extra_selected_filters_args", sets it as result "1003", then dismisses
                        // the sheet.
                        true -> Bundle().apply {
                            putParcelable("extra_selected_filters_args", SelectedFiltersArgs(value.filtersMap.toMap<String?, String?>()))
                        }.let { fragment.setFragmentResult("1003", it) }
                            .let { fragment.dismiss() }
                        else -> if (fragment.binding.multiSelectRowContainerLayout.checkboxGroup.checkboxList.isEmpty()) {
                            // Rows are built only while the group's list is empty; once they are
                            // assigned, later non-confirmed states leave the existing rows in
                            // place.
                            fragment.apply {
                                // The select-all row is hidden in this dialog.
                                binding
                                    .multiSelectRowContainerLayout
                                    .multiSelectAllGroup
                                    .visibility = View.GONE

                                // Indexes run from 0 up to, but not including, the value x0_2.p
                                // returns for the selected map, so a result of 3 gives rows for 0,
                                // 1 and 2. Each index becomes row data through IndexedDataMapper
                                // and then passes through SelectedFilterMapper with the state's
                                // selected items.
                                val checkboxList = (0 until x0_2.p(getSelectedCheckboxes()))
                                    .asSequence()
                                    .map(IndexedDataMapper(this))
                                    .map(SelectedFilterMapper(value.selectedItems))
                                    .toList()

                                val checkboxGroup = binding.multiSelectRowContainerLayout.checkboxGroup

                                checkboxGroup.gridView = true

                                // Both modes use the grid; single selection also confines the rows
                                // to one row with one checked box, while multi selection takes its
                                // column count from the filter_checkboxes_column_count resource.
                                when (requireArguments().getBoolean("is_single_selection")) {
                                    true -> {
                                        checkboxGroup.singleRow = true
                                        checkboxGroup.singleSelection = true
                                    }
                                    else -> R
                                        .integer
                                        .filter_checkboxes_column_count
                                        .let(checkboxGroup.resources::getInteger)
                                        .let { checkboxGroup.columnCount = it }
                                }

                                // The null is typed as String to select that setTitle overload,
                                // which clears the title.
                                checkboxGroup.setTitle(null as String?)

                                // After this assignment the list is no longer empty, so the empty
                                // check above fails for later states.
                                checkboxGroup.checkboxList = checkboxList

                                // Each change passes the row's position, mapped with the selected
                                // map through x0_2.q, and its checked state to the view model,
                                // then re-applies filters. A null row only re-applies filters.
                                checkboxGroup.onCheckboxChangedListener =
                                    FilterCheckboxGroupLayout.OnCheckboxChangedListener { row, selected ->
                                        row?.let { viewModel.selectItem(x0_2.q(it.position, getSelectedCheckboxes()), selected) }
                                        presenter?.applyFilters()
                                    }

                                // The listener receives the fragment and runs on every layout
                                // change of the group.
                                checkboxGroup.addOnLayoutChangeListener(OnHeightChangedListener(this))
                            }
                        }
                    }
                }
            }
        }

        // Suspends while the flow is collected; cancelling the launching coroutine in
        // repeatOnLifecycle ends it.
        suspend fun collect() {
            fragment.viewModel.filtersUiState
                .collect(UiStateEmitter(fragment))
        }
    }

    companion object {

        /**
         * Builds the bundle the fragment reads back. A null tabSearchContext leaves presenter
         * null, and selectedItems is stored through a cast to HashMap so it can be kept as
         * Serializable.
         */
        fun newInstance(
            title: String,
            tabSearchContext: Search?,
            isSingleSelection: Boolean,
            selectedItems: Map<String, String>
        ): CheckboxGroupDialogFragment {
            return CheckboxGroupDialogFragment().apply {
                arguments = bundleOf(
                    "title" to title,
                    "search_args" to tabSearchContext,
                    "is_single_selection" to isSingleSelection,
                    "selected_checkboxes" to (selectedItems as HashMap<String, String>)
                )
            }
        }
    }
}
