/*
 * Holds the coordinator-layout root and the recycler view of an accordion list, and builds both
 * from an inflated view through bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class AccordionListBinding implements ViewBinding {
    public final CoordinatorLayout root;
    public final RecyclerView list;

    public AccordionListBinding(CoordinatorLayout root, RecyclerView list) {
        this.root = root;
        this.list = list;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * The given view must itself be the CoordinatorLayout root. The list is whatever cm.e_2.u
     * returns for accordion_list_view, and a null result stops construction with a
     * NullPointerException carrying that ID's full resource name.
     */
    public static AccordionListBinding bind(View view) {
        final RecyclerView list = (RecyclerView) cm.e_2.u(R.id.accordion_list_view, view);
        if (list == null) {
            final String id = view.getResources().getResourceName(R.id.accordion_list_view);
            throw new NullPointerException("Missing required view with ID: ".concat(id));
        }
        return new AccordionListBinding((CoordinatorLayout) view, list);
    }
}
