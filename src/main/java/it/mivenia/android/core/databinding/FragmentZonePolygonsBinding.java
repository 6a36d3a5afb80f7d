/*
 * Binds a layout whose LinearLayout root contains a CoordinatorLayout container, a
 * SwipeRefreshLayout and a touch wrapper view. bind resolves those three ids in that order and
 * throws on the first one absent from the root's subtree.
 */
package it.mivenia.android.core.databinding;

import android.view.View;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import android.widget.LinearLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class FragmentZonePolygonsBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final CoordinatorLayout container;
    public final SwipeRefreshLayout refreshLayout;
    /**
     * Typed as a plain View, so any view class under touch_wrapper is accepted and only its
     * presence is checked.
     */
    public final View touchWrapper;

    public FragmentZonePolygonsBinding(LinearLayout rootView, CoordinatorLayout container, SwipeRefreshLayout refreshLayout, View touchWrapper) {
        this.rootView = rootView;
        this.container = container;
        this.refreshLayout = refreshLayout;
        this.touchWrapper = touchWrapper;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * findChildViewById searches the views under the root, not the root itself, so nesting depth
     * in the layout does not matter as long as each id exists below the root.
     */
    public static FragmentZonePolygonsBinding bind(View view) {
        int id;
        id = R.id.container;
        CoordinatorLayout container = ViewBindings.findChildViewById(view, id);
        if (container == null) {
            throw missing(view, id);
        }
        id = R.id.refresh_layout;
        SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(view, id);
        if (refreshLayout == null) {
            throw missing(view, id);
        }
        id = R.id.touch_wrapper;
        View touchWrapper = ViewBindings.findChildViewById(view, id);
        if (touchWrapper == null) {
            throw missing(view, id);
        }
        // The root cast comes last, so a root of another class fails with a ClassCastException
        // only after all three children are found.
        return new FragmentZonePolygonsBinding((LinearLayout) view, container, refreshLayout, touchWrapper);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
