/*
 * Binds an inflated view tree rooted at a LinearLayout to final references for two
 * MaterialButtons, a SwipeRefreshLayout, a GestureOverlayView, a ToolbarSearchView, two plain
 * Views and two nested bindings, ConfirmBinding and MapDrawHintBinding. bind resolves each child
 * by id, turns the two nested children into their own bindings through their bind methods, and
 * fails at the first id it cannot find. The constructor only stores what bind found. getRoot
 * returns the root cast from the view passed to bind.
 */
package it.mivenia.android.core.databinding;

import android.view.View;
import app.ui.binding.MapDrawHintBinding;
import app.ui.binding.ConfirmBinding;
import android.widget.LinearLayout;
import android.gesture.GestureOverlayView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;
import it.mivenia.android.widget.ToolbarSearchView;
import com.google.android.material.button.MaterialButton;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class FragmentMapDrawAreaBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialButton btnCurrentLocation;
    public final ConfirmBinding confirmButtonContainer;
    public final View contentFrame;
    public final MaterialButton drawAreaButton;
    public final SwipeRefreshLayout loaderLayout;
    public final View mapdrawBottomActionBar;
    public final GestureOverlayView mapdrawGestureOverlay;
    public final MapDrawHintBinding mapdrawHint;
    public final ToolbarSearchView suggestionToolbar;

    /**
     * The fields typed as plain View (contentFrame, mapdrawBottomActionBar) expose only the View
     * contract, so callers needing a concrete subclass must cast themselves.
     */
    public FragmentMapDrawAreaBinding(LinearLayout rootView, MaterialButton btnCurrentLocation, ConfirmBinding confirmButtonContainer, View contentFrame, MaterialButton drawAreaButton, SwipeRefreshLayout loaderLayout, View mapdrawBottomActionBar, GestureOverlayView mapdrawGestureOverlay, MapDrawHintBinding mapdrawHint, ToolbarSearchView suggestionToolbar) {
        this.rootView = rootView;
        this.btnCurrentLocation = btnCurrentLocation;
        this.confirmButtonContainer = confirmButtonContainer;
        this.contentFrame = contentFrame;
        this.drawAreaButton = drawAreaButton;
        this.loaderLayout = loaderLayout;
        this.mapdrawBottomActionBar = mapdrawBottomActionBar;
        this.mapdrawGestureOverlay = mapdrawGestureOverlay;
        this.mapdrawHint = mapdrawHint;
        this.suggestionToolbar = suggestionToolbar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentMapDrawAreaBinding bind(View view) {
        int id;
        id = R.id.btn_current_location;
        MaterialButton btnCurrentLocation = ViewBindings.findChildViewById(view, id);
        if (btnCurrentLocation == null) {
            throw missing(view, id);
        }
        id = R.id.confirm_button_container;
        // The nested child is null-checked here before being passed on, so ConfirmBinding.bind
        // only ever receives a found view; its own child lookups are left to it.
        View confirmButtonContainerView = ViewBindings.findChildViewById(view, id);
        if (confirmButtonContainerView == null) {
            throw missing(view, id);
        }
        // The wrap happens between lookups, so any exception from ConfirmBinding.bind stops this
        // bind before content_frame and the later ids are looked up.
        ConfirmBinding confirmButtonContainer = ConfirmBinding.bind(confirmButtonContainerView);
        id = R.id.content_frame;
        View contentFrame = ViewBindings.findChildViewById(view, id);
        if (contentFrame == null) {
            throw missing(view, id);
        }
        id = R.id.draw_area_button;
        MaterialButton drawAreaButton = ViewBindings.findChildViewById(view, id);
        if (drawAreaButton == null) {
            throw missing(view, id);
        }
        id = R.id.loader_layout;
        SwipeRefreshLayout loaderLayout = ViewBindings.findChildViewById(view, id);
        if (loaderLayout == null) {
            throw missing(view, id);
        }
        id = R.id.mapdraw_bottom_action_bar;
        View mapdrawBottomActionBar = ViewBindings.findChildViewById(view, id);
        if (mapdrawBottomActionBar == null) {
            throw missing(view, id);
        }
        id = R.id.mapdraw_gesture_overlay;
        GestureOverlayView mapdrawGestureOverlay = ViewBindings.findChildViewById(view, id);
        if (mapdrawGestureOverlay == null) {
            throw missing(view, id);
        }
        id = R.id.mapdraw_hint;
        View mapdrawHintView = ViewBindings.findChildViewById(view, id);
        if (mapdrawHintView == null) {
            throw missing(view, id);
        }
        // This follows the same pattern as the confirm container: the hint child is found as a
        // plain View, null-checked, then wrapped by MapDrawHintBinding.bind.
        MapDrawHintBinding mapdrawHint = MapDrawHintBinding.bind(mapdrawHintView);
        id = R.id.suggestion_toolbar;
        ToolbarSearchView suggestionToolbar = ViewBindings.findChildViewById(view, id);
        if (suggestionToolbar == null) {
            throw missing(view, id);
        }
        // The root is cast only after all nine lookups succeed; a root that is not a LinearLayout
        // then fails with ClassCastException.
        return new FragmentMapDrawAreaBinding((LinearLayout) view, btnCurrentLocation, confirmButtonContainer, contentFrame, drawAreaButton, loaderLayout, mapdrawBottomActionBar, mapdrawGestureOverlay, mapdrawHint, suggestionToolbar);
    }

    /**
     * Creates the NullPointerException that bind throws. Its message is the fixed prefix followed
     * by the resource name that getResourceName reports for id.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
