/*
 * Holds the views of the activity_filters layout: the LinearLayout root, the filters RecyclerView,
 * the toolbar and a LoadingButton for search. inflate either creates the layout without a
 * container or inflates it against parent and adds it only when asked; both paths hand the new
 * root to bind, which resolves the three children by id and fails on the first absent one.
 */
package lu.lorbevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import it.mivenia.android.widget.LoadingButton;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class ActivityFiltersBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final RecyclerView filtersList;
    public final MaterialToolbar toolbar;
    public final LoadingButton searchButton;

    public ActivityFiltersBinding(LinearLayout rootView, RecyclerView filtersList, MaterialToolbar toolbar, LoadingButton searchButton) {
        this.rootView = rootView;
        this.filtersList = filtersList;
        this.toolbar = toolbar;
        this.searchButton = searchButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityFiltersBinding inflate(LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so this path never reaches addView.
        return inflate(inflater, null, false);
    }

    public static ActivityFiltersBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_filters, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookup order is filters_list, toolbar, search_button: if both toolbar and search_button are
     * absent, the exception names only toolbar.
     */
    public static ActivityFiltersBinding bind(View view) {
        int id;
        id = R.id.filters_list;
        RecyclerView filtersList = ViewBindings.findChildViewById(view, id);
        if (filtersList == null) {
            throw missing(view, id);
        }
        id = R.id.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar == null) {
            throw missing(view, id);
        }
        id = R.id.search_button;
        LoadingButton searchButton = ViewBindings.findChildViewById(view, id);
        if (searchButton == null) {
            throw missing(view, id);
        }
        return new ActivityFiltersBinding((LinearLayout) view, filtersList, toolbar, searchButton);
    }

    /**
     * getResourceName gives the full name, of the form package:id/entry, so the message shows
     * which id was not found.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
