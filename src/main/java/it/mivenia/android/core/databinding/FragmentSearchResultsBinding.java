/*
 * Binds the search results layout, rooted at a CoordinatorLayout. It holds the ads list, an app
 * bar, a back button, chip filters, map and header containers, two extended floating action
 * buttons, a carousel and two included sub-layouts. bind looks up eleven ids in sequence, throws
 * on the first missing one, and hands the bottom-sheet and overlay subtrees to their own binding
 * classes. getRoot narrows its return type to CoordinatorLayout, so callers need no cast.
 */
package it.mivenia.android.core.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.ToolbarOverlayBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import it.mivenia.android.widget.ExtendedScrollFloatingActionButton;
import it.mivenia.android.widget.HorizontalChipFiltersView;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class FragmentSearchResultsBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final RecyclerView adsRecyclerView;
    public final AppBarLayout appbar;
    public final MaterialButton buttonBack;
    public final HorizontalChipFiltersView chipFiltersList;
    public final FrameLayout fragmentMapContainer;
    public final FrameLayout headerContainer;
    public final ExtendedScrollFloatingActionButton saveOrEditSearch;
    /**
     * A nested binding built from the view under search_bottom_sheet; its children are resolved by
     * that class, not here.
     */
    public final SearchBottomSheetBinding searchBottomSheet;
    public final ExtendedScrollFloatingActionButton switchListMap;
    public final RecyclerView carousel;
    /**
     * A nested binding over the view found under the overlay id, even though the field name
     * differs from the id.
     */
    public final ToolbarOverlayBinding overlayBinding;

    public FragmentSearchResultsBinding(CoordinatorLayout rootView, RecyclerView adsRecyclerView, AppBarLayout appbar, MaterialButton buttonBack, HorizontalChipFiltersView chipFiltersList, FrameLayout fragmentMapContainer, FrameLayout headerContainer, ExtendedScrollFloatingActionButton saveOrEditSearch, SearchBottomSheetBinding searchBottomSheet, ExtendedScrollFloatingActionButton switchListMap, RecyclerView carousel, ToolbarOverlayBinding overlayBinding) {
        this.rootView = rootView;
        this.adsRecyclerView = adsRecyclerView;
        this.appbar = appbar;
        this.buttonBack = buttonBack;
        this.chipFiltersList = chipFiltersList;
        this.fragmentMapContainer = fragmentMapContainer;
        this.headerContainer = headerContainer;
        this.saveOrEditSearch = saveOrEditSearch;
        this.searchBottomSheet = searchBottomSheet;
        this.switchListMap = switchListMap;
        this.carousel = carousel;
        this.overlayBinding = overlayBinding;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * The nested binds run in the middle of the sequence. If SearchBottomSheetBinding.bind throws,
     * the lookups of switch_list_map, carousel and overlay never run.
     */
    public static FragmentSearchResultsBinding bind(View view) {
        int id;
        id = R.id.ads_recycler_view;
        RecyclerView adsRecyclerView = ViewBindings.findChildViewById(view, id);
        if (adsRecyclerView == null) {
            throw missing(view, id);
        }
        id = R.id.appbar;
        AppBarLayout appbar = ViewBindings.findChildViewById(view, id);
        if (appbar == null) {
            throw missing(view, id);
        }
        id = R.id.button_back;
        MaterialButton buttonBack = ViewBindings.findChildViewById(view, id);
        if (buttonBack == null) {
            throw missing(view, id);
        }
        id = R.id.chip_filters_list;
        HorizontalChipFiltersView chipFiltersList = ViewBindings.findChildViewById(view, id);
        if (chipFiltersList == null) {
            throw missing(view, id);
        }
        id = R.id.fragment_map_container;
        FrameLayout fragmentMapContainer = ViewBindings.findChildViewById(view, id);
        if (fragmentMapContainer == null) {
            throw missing(view, id);
        }
        id = R.id.header_container;
        FrameLayout headerContainer = ViewBindings.findChildViewById(view, id);
        if (headerContainer == null) {
            throw missing(view, id);
        }
        id = R.id.save_or_edit_search;
        ExtendedScrollFloatingActionButton saveOrEditSearch = ViewBindings.findChildViewById(view, id);
        if (saveOrEditSearch == null) {
            throw missing(view, id);
        }
        id = R.id.search_bottom_sheet;
        View searchBottomSheetView = ViewBindings.findChildViewById(view, id);
        if (searchBottomSheetView == null) {
            throw missing(view, id);
        }
        SearchBottomSheetBinding searchBottomSheet = SearchBottomSheetBinding.bind(searchBottomSheetView);
        id = R.id.switch_list_map;
        ExtendedScrollFloatingActionButton switchListMap = ViewBindings.findChildViewById(view, id);
        if (switchListMap == null) {
            throw missing(view, id);
        }
        id = R.id.carousel;
        RecyclerView carousel = ViewBindings.findChildViewById(view, id);
        if (carousel == null) {
            throw missing(view, id);
        }
        id = R.id.overlay;
        View overlayView = ViewBindings.findChildViewById(view, id);
        if (overlayView == null) {
            throw missing(view, id);
        }
        // Called only once overlayView is known to be non-null.
        ToolbarOverlayBinding overlayBinding = ToolbarOverlayBinding.bind(overlayView);
        // The root is cast to CoordinatorLayout last, so a root of another class fails here with a
        // ClassCastException.
        return new FragmentSearchResultsBinding((CoordinatorLayout) view, adsRecyclerView, appbar, buttonBack, chipFiltersList, fragmentMapContainer, headerContainer, saveOrEditSearch, searchBottomSheet, switchListMap, carousel, overlayBinding);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
