/*
 * Binds an inflated view tree rooted at a LinearLayout to final references for a FrameLayout, a
 * MaterialButton, a RecyclerView, a ContentLoadingProgressBar, two FloatingActionButtons, two
 * plain Views and a TextView. bind walks the nine ids in a fixed order with findChildViewById and
 * throws at the first one absent. It passes the results to the constructor, whose parameter order
 * matches the field order. The fields are final, so the binding always points at the views found
 * when bind ran.
 */
package it.mivenia.android.core.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class FragmentMapSearchBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final FrameLayout adsContainer;
    public final MaterialButton buttonSearchOnThisArea;
    public final RecyclerView carousel;
    public final ContentLoadingProgressBar contentLoader;
    public final FloatingActionButton fabDrawOnMap;
    public final FloatingActionButton fabRenlefenMap;
    public final View groupFabsDrawNewSearchArea;
    public final View touchView;
    public final TextView tvSearchOutOfBounds;

    /**
     * fabDrawOnMap and fabRenlefenMap are adjacent and of the same type, as are
     * groupFabsDrawNewSearchArea and touchView, so swapping either pair of arguments still
     * compiles.
     */
    public FragmentMapSearchBinding(LinearLayout rootView, FrameLayout adsContainer, MaterialButton buttonSearchOnThisArea, RecyclerView carousel, ContentLoadingProgressBar contentLoader, FloatingActionButton fabDrawOnMap, FloatingActionButton fabRenlefenMap, View groupFabsDrawNewSearchArea, View touchView, TextView tvSearchOutOfBounds) {
        this.rootView = rootView;
        this.adsContainer = adsContainer;
        this.buttonSearchOnThisArea = buttonSearchOnThisArea;
        this.carousel = carousel;
        this.contentLoader = contentLoader;
        this.fabDrawOnMap = fabDrawOnMap;
        this.fabRenlefenMap = fabRenlefenMap;
        this.groupFabsDrawNewSearchArea = groupFabsDrawNewSearchArea;
        this.touchView = touchView;
        this.tvSearchOutOfBounds = tvSearchOutOfBounds;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Each result is checked before the next lookup. For a layout lacking carousel the call ends
     * there, and content_loader and every later id are never looked up.
     */
    public static FragmentMapSearchBinding bind(View view) {
        int id;
        id = R.id.ads_container;
        FrameLayout adsContainer = ViewBindings.findChildViewById(view, id);
        if (adsContainer == null) {
            throw missing(view, id);
        }
        id = R.id.button_search_on_this_area;
        MaterialButton buttonSearchOnThisArea = ViewBindings.findChildViewById(view, id);
        if (buttonSearchOnThisArea == null) {
            throw missing(view, id);
        }
        id = R.id.carousel;
        RecyclerView carousel = ViewBindings.findChildViewById(view, id);
        if (carousel == null) {
            throw missing(view, id);
        }
        id = R.id.content_loader;
        ContentLoadingProgressBar contentLoader = ViewBindings.findChildViewById(view, id);
        if (contentLoader == null) {
            throw missing(view, id);
        }
        id = R.id.fab_draw_on_map;
        FloatingActionButton fabDrawOnMap = ViewBindings.findChildViewById(view, id);
        if (fabDrawOnMap == null) {
            throw missing(view, id);
        }
        id = R.id.fab_renlefen_map;
        FloatingActionButton fabRenlefenMap = ViewBindings.findChildViewById(view, id);
        if (fabRenlefenMap == null) {
            throw missing(view, id);
        }
        id = R.id.group_fabs_draw_new_search_area;
        // These two children are kept as plain View, so the layout may use any View subclass for
        // them without breaking the assignment.
        View groupFabsDrawNewSearchArea = ViewBindings.findChildViewById(view, id);
        if (groupFabsDrawNewSearchArea == null) {
            throw missing(view, id);
        }
        id = R.id.touch_view;
        View touchView = ViewBindings.findChildViewById(view, id);
        if (touchView == null) {
            throw missing(view, id);
        }
        id = R.id.tv_search_out_of_bounds;
        TextView tvSearchOutOfBounds = ViewBindings.findChildViewById(view, id);
        if (tvSearchOutOfBounds == null) {
            throw missing(view, id);
        }
        // The root is cast only after all children are found, so a non-LinearLayout root surfaces
        // as a ClassCastException instead of the missing-view error.
        return new FragmentMapSearchBinding((LinearLayout) view, adsContainer, buttonSearchOnThisArea, carousel, contentLoader, fabDrawOnMap, fabRenlefenMap, groupFabsDrawNewSearchArea, touchView, tvSearchOutOfBounds);
    }

    /**
     * The exception is returned for the caller to throw, keeping each null branch a terminating
     * statement. The message ends with the resource name of the unresolved id.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
