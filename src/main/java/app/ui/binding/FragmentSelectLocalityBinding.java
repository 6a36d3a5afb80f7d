/*
 * Resolves the views of a locality selection screen under a LinearLayout root. bind looks up six
 * children by ID in order and throws on the first missing one. Three of them become nested
 * bindings: the confirm button container and the header through their own bind methods, and the
 * zones bottom sheet by wrapping it in a ViewWrapperBinding. All seven references then go to the
 * constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBindings;
import it.mivenia.android.widget.ToolbarSearchView;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class FragmentSelectLocalityBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final FrameLayout bottomSheetContainer;
    public final ConfirmBinding confirmButtonContainer;
    public final FrameLayout selectLocalityContainer;
    public final ToolbarSearchView suggestionToolbar;
    public final ViewWrapperBinding zonesBottomSheet;
    public final SelectLocalityHeaderBinding header;

    public FragmentSelectLocalityBinding(LinearLayout rootView, FrameLayout bottomSheetContainer, ConfirmBinding confirmButtonContainer, FrameLayout selectLocalityContainer, ToolbarSearchView suggestionToolbar, ViewWrapperBinding zonesBottomSheet, SelectLocalityHeaderBinding header) {
        this.rootView = rootView;
        this.bottomSheetContainer = bottomSheetContainer;
        this.confirmButtonContainer = confirmButtonContainer;
        this.selectLocalityContainer = selectLocalityContainer;
        this.suggestionToolbar = suggestionToolbar;
        this.zonesBottomSheet = zonesBottomSheet;
        this.header = header;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The given view must be the layout root: its descendants are searched, and the final cast
     * throws ClassCastException if it is not a LinearLayout.
     */
    public static FragmentSelectLocalityBinding bind(View view) {
        int id;
        id = R.id.bottom_sheet_container;
        FrameLayout bottomSheetContainer = ViewBindings.findChildViewById(view, id);
        if (bottomSheetContainer == null) {
            throw missing(view, id);
        }
        id = R.id.confirm_button_container;
        // Found as a plain View because its contents are bound by ConfirmBinding.bind; the null
        // check has to come first so that call never receives null.
        View confirmButtonContainerView = ViewBindings.findChildViewById(view, id);
        if (confirmButtonContainerView == null) {
            throw missing(view, id);
        }
        ConfirmBinding confirmButtonContainer = ConfirmBinding.bind(confirmButtonContainerView);
        id = R.id.select_locality_container;
        FrameLayout selectLocalityContainer = ViewBindings.findChildViewById(view, id);
        if (selectLocalityContainer == null) {
            throw missing(view, id);
        }
        id = R.id.suggestion_toolbar;
        ToolbarSearchView suggestionToolbar = ViewBindings.findChildViewById(view, id);
        if (suggestionToolbar == null) {
            throw missing(view, id);
        }
        id = R.id.zones_bottom_sheet;
        View zonesBottomSheetView = ViewBindings.findChildViewById(view, id);
        if (zonesBottomSheetView == null) {
            throw missing(view, id);
        }
        // Unlike the other two nested bindings, this one is built with its constructor rather than
        // a bind method, and only after its null check has passed.
        ViewWrapperBinding zonesBottomSheet = new ViewWrapperBinding(zonesBottomSheetView);
        id = R.id.header;
        View headerView = ViewBindings.findChildViewById(view, id);
        if (headerView == null) {
            throw missing(view, id);
        }
        SelectLocalityHeaderBinding header = SelectLocalityHeaderBinding.bind(headerView);
        return new FragmentSelectLocalityBinding((LinearLayout) view, bottomSheetContainer, confirmButtonContainer, selectLocalityContainer, suggestionToolbar, zonesBottomSheet, header);
    }

    /**
     * Returns the exception for the caller to throw; the message carries the resource name of the
     * failing ID, for example one ending in id/header when that child is absent.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
