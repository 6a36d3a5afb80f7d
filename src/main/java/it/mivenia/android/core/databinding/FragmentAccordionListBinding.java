/*
 * Binds a LinearLayout root holding one RecyclerView, found by the id list.
 */
package it.mivenia.android.core.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class FragmentAccordionListBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final RecyclerView list;

    public FragmentAccordionListBinding(LinearLayout rootView, RecyclerView list) {
        this.rootView = rootView;
        this.list = list;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The list is searched below the root, not on the root itself, so a layout whose root is the
     * RecyclerView fails here. On success the root is cast to LinearLayout, and any other root
     * type throws ClassCastException.
     */
    public static FragmentAccordionListBinding bind(View view) {
        int id;
        id = R.id.list;
        RecyclerView list = ViewBindings.findChildViewById(view, id);
        if (list == null) {
            throw missing(view, id);
        }
        return new FragmentAccordionListBinding((LinearLayout) view, list);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
