/*
 * Shows a bottom sheet that lets the user edit a search's name, shows that search's details and
 * sends the chosen action back to the caller as a fragment result. onCreate reads the Search from
 * the arguments. onViewCreated fills the name field, loads the search's details to show a summary
 * row, and adds a map fragment when the search has a location and maps are enabled. A bottom-sheet
 * callback, added in onViewCreated and removed in onDestroyView, puts in a shape-overlay
 * background each time the sheet expands. returnResultAndDismiss puts the action and the typed
 * name under RESULT_KEY and closes the sheet.
 */
package app.search.async

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import io.didomi.sdk.hk_2
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.search.data.entity.Search
import it.mivenia.android.widget.FormTextInputEditText
import it.mivenia.android.widget.FormTextInputLayout
import it.mivenia.android.widget.OverFlowLayout
import app.auth.ViewClickHandler
import app.ui.binding.BottomSheetHeaderBinding
import app.ui.binding.FragmentCreateOrUpdateSearchBinding
import app.ui.binding.MapCardBinding
import app.ui.clicks.ClickHandler
import com.google.android.material.shape.MaterialShapeDrawable as f_2
import com.google.android.material.shape.ShapeAppearanceModel
import logging.Log2
import lu.lorbevan.android.R
import search.results.buildSummaryParts
import search.results.mapVisibleProperties
import search.wiring.createSearchRepository
import androidx.viewbinding.ViewBinding

class CreateOrUpdateSearchSheet : BottomSheetDialogFragment() {

    val binding: FragmentCreateOrUpdateSearchBinding by com.google.gson.internal.c_2.f0(
        this,
        SearchBindingFactory,
        EmptyBindingCallback,
    )
    private val bottomSheetHeaderBinding: BottomSheetHeaderBinding by com.google.gson.internal.c_2.f0(
        this,
        HeaderBindingFactory,
        EmptyHeaderBindingCallback,
    )

    /**
     * Read from the arguments in onCreate. When it is null, the name field stays empty and no
     * details are loaded.
     */
    private var search: Search? = null
    /**
     * Built in onViewCreated before the callback is registered, so it is already set whenever the
     * callback sees an expanded sheet.
     */
    private var shapeDrawable: f_2? = null

    companion object {
        /**
         * Argument key for the Search, read by key only below API 34.
         */
        const val EXTRA_SEARCH_ARGS = "extra_search_args"
        /**
         * Result bundle key for the Int action passed to returnResultAndDismiss.
         */
        const val ACTION_SELECTED_ARGS = "action_selected_args"
        /**
         * Result bundle key for the typed search name, which may be null.
         */
        const val SEARCH_NAME_ARGS = "search_name_args"
        /**
         * Request key for the result bundle; a listener must register under this same key to
         * receive it.
         */
        const val RESULT_KEY = "9002"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireArguments throws IllegalStateException when the sheet was created without
        // arguments.
        val args = requireArguments()
        search = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            hk_2.b(args) as Search?
        } else {
            // The safe cast gives null for a missing or non-Search value, so search stays null.
            args.getParcelable<Parcelable>(EXTRA_SEARCH_ARGS) as? Search
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener(BottomSheetOnShowListener())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_create_or_update_search, container, false)

    /**
     * Removes the callback added in onViewCreated, so a recreated view does not leave an extra
     * callback on the behavior. The cast holds because the superclass builds a BottomSheetDialog.
     */
    override fun onDestroyView() {
        (dialog as BottomSheetDialog).behavior.removeBottomSheetCallback(bottomSheetCallback)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Drawable that replaces the sheet background once the sheet is expanded.
        val shapeAppearanceModel = ShapeAppearanceModel.builder(
            requireContext(),
            0,
            R.style.ShapeAppearanceOverlay_App_MaterialComponents_BottomSheet,
        ).build()
        // The shape comes only from the bottom-sheet overlay style, with 0 as the base style id.
        // Colors and elevation are copied in later, on expansion.
        shapeDrawable = f_2(shapeAppearanceModel)

        (dialog as BottomSheetDialog).behavior.addBottomSheetCallback(bottomSheetCallback)

        bottomSheetHeaderBinding.headerText.text = getString(R.string._aggiorna_ricerca)
        bottomSheetHeaderBinding.closeIcon.setOnClickListener(ClickHandler(this, 20))

        // A null search or a null name gives empty text.
        binding.searchNameInput.setText(search?.name)

        // Copied into a local val so the null check smart-casts, which the mutable property does
        // not allow.
        val currentSearch = search
        val rowSearch = if (currentSearch != null) {
            // use closes the store after the fetch, even when fetchDetail throws.
            createSearchRepository(requireContext()).getStore().use { manager ->
                try {
                    manager.fetchDetail(currentSearch, "saved_search")
                } catch (e: Exception) {
                    // A failed fetch is logged and handled like a missing search, so the summary
                    // and map views keep their layout visibility.
                    Log2.error("RowSearchManager", e)
                    null
                }
            }
        } else {
            null
        }
        if (rowSearch != null) {
            val summaryParts = rowSearch.buildSummaryParts(requireContext())
            // An empty summary hides the flow layout instead of leaving an empty row.
            if (summaryParts.isNotEmpty()) {
                val summaryItems = rowSearch.mapVisibleProperties(SearchLabelFormatter)
                binding.flowLayout.isVisible = true
                binding.flowLayout.setItems(summaryParts, summaryItems)
            } else {
                binding.flowLayout.isGone = true
            }

            // Without a location, the map container keeps its layout visibility.
            rowSearch.location?.let { location ->
                if (AppProvider.appSettings().isMapEnabled()) {
                    binding.mapContainer.isVisible = true
                    val map2Fragment = AppProvider.mapProvider().createMapImageFragment(location)
                    // The child manager ties the map fragment to this sheet. Using replace keeps a
                    // single map fragment in the container when the view is recreated.
                    childFragmentManager.commit {
                        replace(R.id.search_detail_map, map2Fragment)
                    }
                } else {
                    binding.mapContainer.isGone = true
                }
            }
        }

        binding.updateButton.setOnClickListener(ModeClickListener(this, 0))
        binding.saveButton.setOnClickListener(ViewClickHandler(this, 25))
    }

    /**
     * Replaces the sheet background with [shapeDrawable] once the sheet is expanded.
     */
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        @SuppressLint("RestrictedApi")
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Only the expanded state swaps the background; any other state leaves the current one
            // in place.
            if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                // The current background must be the shape drawable type, or this cast throws
                // ClassCastException. After the first swap it is shapeDrawable itself, so later
                // expansions copy its values onto itself.
                val currentMaterialBackground = bottomSheet.background as f_2

                shapeDrawable?.apply {
                    // Copying fill, tint, elevation and stroke from the current background keeps
                    // its look, so only the shape from the overlay model changes.
                    initializeElevationOverlay(requireContext())
                    fillColor = currentMaterialBackground.fillColor
                    setTintList(currentMaterialBackground.tintList)
                    elevation = currentMaterialBackground.elevation
                    strokeWidth = currentMaterialBackground.strokeWidth
                    strokeColor = currentMaterialBackground.strokeColor
                }

                androidx.core.view.ViewCompat.setBackground(bottomSheet, shapeDrawable)
            }
        }

        // The callback requires this override; slide offsets are ignored.
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            /* no-op */
        }
    }

    /**
     * Posts the action and the current name text (null when the field has none) under RESULT_KEY,
     * then dismisses. The result is set first, while the sheet is still attached to its parent
     * fragment manager, which keeps the latest bundle until a listener registers.
     */
    fun returnResultAndDismiss(action: Int) {
        val searchName = binding.searchNameInput.text?.toString()
        val result = Bundle()
        result.putInt(ACTION_SELECTED_ARGS, action)
        result.putString(SEARCH_NAME_ARGS, searchName)
        setFragmentResult(RESULT_KEY, result)
        dismiss()
    }

    /**
     * Callback that does nothing with the binding.
     */
    private object EmptyBindingCallback : (ViewBinding) -> Unit {
        override fun invoke(binding: ViewBinding) = Unit
    }

    /**
     * Callback that does nothing with the header binding.
     */
    private object EmptyHeaderBindingCallback : (ViewBinding) -> Unit {
        override fun invoke(binding: ViewBinding) = Unit
    }

    /**
     * Binds the sheet views of a fragment, failing on the first missing view.
     */
    private object SearchBindingFactory : (Fragment) -> FragmentCreateOrUpdateSearchBinding {
        /**
         * Looks the views up in a fixed order and sets missingId before each lookup, so the
         * exception names the first missing view. For example, a found save button but no update
         * button reports button_update_search.
         */
        override fun invoke(fragment: Fragment): FragmentCreateOrUpdateSearchBinding {
            val view = fragment.requireView()
            var missingId = R.id.button_save_search
            val saveButton = cm.e_2.u(R.id.button_save_search, view) as MaterialButton?
            if (saveButton != null) {
                missingId = R.id.button_update_search
                val updateButton = cm.e_2.u(R.id.button_update_search, view) as MaterialButton?
                if (updateButton != null) {
                    // The root must be a CoordinatorLayout; any other root throws
                    // ClassCastException instead of the missing-view exception.
                    val root = view as CoordinatorLayout
                    missingId = R.id.flow_layout
                    val flowLayout = cm.e_2.u(R.id.flow_layout, view) as OverFlowLayout?
                    if (flowLayout != null) {
                        missingId = R.id.map_container
                        val mapContainer = cm.e_2.u(R.id.map_container, view) as ConstraintLayout?
                        if (mapContainer != null) {
                            missingId = R.id.modified_search_description
                            // This view and the input layout below are only checked to exist;
                            // neither goes into the binding.
                            if ((cm.e_2.u(R.id.modified_search_description, view) as TextView?) != null) {
                                missingId = R.id.search_detail_map
                                val mapView = cm.e_2.u(R.id.search_detail_map, view) as View?
                                if (mapView != null) {
                                    // The map card binding is created but not kept.
                                    MapCardBinding.bind(mapView)
                                    missingId = R.id.text_input_edit_text_search_name
                                    val searchNameInput = cm.e_2.u(
                                        R.id.text_input_edit_text_search_name,
                                        view,
                                    ) as FormTextInputEditText?
                                    if (searchNameInput != null) {
                                        missingId = R.id.text_input_layout_search_name
                                        if ((cm.e_2.u(R.id.text_input_layout_search_name, view) as FormTextInputLayout?) != null) {
                                            return FragmentCreateOrUpdateSearchBinding(
                                                root,
                                                saveButton,
                                                updateButton,
                                                flowLayout,
                                                mapContainer,
                                                searchNameInput,
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // getResourceName gives the full package:type/entry name for the message.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }

    /**
     * Creates the header binding from a fragment's view.
     */
    private object HeaderBindingFactory : (Fragment) -> BottomSheetHeaderBinding {
        override fun invoke(fragment: Fragment): BottomSheetHeaderBinding {
            // requireView throws IllegalStateException if no view has been created yet.
            return BottomSheetHeaderBinding.bind(fragment.requireView())
        }
    }
}
