/*
 * Binds a map screen whose LinearLayout root contains a CoordinatorLayout, a TouchableWrapper, a
 * SwipeRefreshLayout and a FragmentContainerView. bind looks up four ids in order (container,
 * touch_view, zone_loader, zone_map_fragment) and returns a binding only when all of them are
 * present. getRoot returns the root LinearLayout with no cast or variant.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import it.mivenia.android.search.map.presentation.widget.TouchableWrapper;

import analytics.braze.SearchUtils;

import lu.lorbevan.android.R;

import androidx.viewbinding.ViewBinding;

public final class MapContainerBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final CoordinatorLayout coordinator;
    public final TouchableWrapper touchWrapper;
    public final SwipeRefreshLayout refreshLayout;

    public MapContainerBinding(LinearLayout linearLayout, CoordinatorLayout coordinatorLayout, TouchableWrapper wrapperView, SwipeRefreshLayout swipeRefreshLayout) {
        this.rootLayout = linearLayout;
        this.coordinator = coordinatorLayout;
        this.touchWrapper = wrapperView;
        this.refreshLayout = swipeRefreshLayout;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }

    /**
     * Each lookup runs only after the previous one succeeded, so a layout missing both touch_view
     * and zone_loader reports touch_view.
     */
    public static MapContainerBinding bind(View view) {
        // i starts at the first id and is advanced before each lookup, so at the throw it holds
        // the id that came back null.
        int i = R.id.container;
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) SearchUtils.findViewByIdRecursive(R.id.container, view);
        if (coordinatorLayout != null) {
            i = R.id.touch_view;
            TouchableWrapper touchableWrapper = (TouchableWrapper) SearchUtils.findViewByIdRecursive(R.id.touch_view, view);
            if (touchableWrapper != null) {
                i = R.id.zone_loader;
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) SearchUtils.findViewByIdRecursive(R.id.zone_loader, view);
                if (swipeRefreshLayout != null) {
                    i = R.id.zone_map_fragment;
                    if (((FragmentContainerView) SearchUtils.findViewByIdRecursive(R.id.zone_map_fragment, view)) != null) {
                        // The root is cast to LinearLayout here, so a root of another type throws
                        // ClassCastException even when all children exist.
                        return new MapContainerBinding((LinearLayout) view, coordinatorLayout, touchableWrapper, swipeRefreshLayout);
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

}
