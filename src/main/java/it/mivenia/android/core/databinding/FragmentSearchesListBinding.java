/*
 * Binds a searches-list screen whose LinearLayout root holds an action-buttons layout, an empty
 * view, a progress bar, the searches RecyclerView and a toolbar. bind requires all five ids under
 * the root, checks them in field order and throws a NullPointerException naming the first one
 * missing. The object only carries references; nothing here decides which of the list, empty and
 * progress views is shown.
 */
package it.mivenia.android.core.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import it.mivenia.android.widget.ActionButtonsLayout;
import it.mivenia.android.widget.EmptyView;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class FragmentSearchesListBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ActionButtonsLayout actionButtonsLayout;
    public final EmptyView emptyView;
    public final ProgressBar progressView;
    public final RecyclerView searchesList;
    public final MaterialToolbar toolbar;

    public FragmentSearchesListBinding(LinearLayout rootView, ActionButtonsLayout actionButtonsLayout, EmptyView emptyView, ProgressBar progressView, RecyclerView searchesList, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.actionButtonsLayout = actionButtonsLayout;
        this.emptyView = emptyView;
        this.progressView = progressView;
        this.searchesList = searchesList;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * A view found under an id but of another class than the local's type fails with a
     * ClassCastException, because findChildViewById is generic and the cast happens at the
     * assignment.
     */
    public static FragmentSearchesListBinding bind(View view) {
        int id;
        id = R.id.action_buttons_layout;
        ActionButtonsLayout actionButtonsLayout = ViewBindings.findChildViewById(view, id);
        if (actionButtonsLayout == null) {
            throw missing(view, id);
        }
        // This id is camel case unlike its neighbours, and R.id.emptyView must match the layout's
        // id exactly for the lookup to succeed.
        id = R.id.emptyView;
        EmptyView emptyView = ViewBindings.findChildViewById(view, id);
        if (emptyView == null) {
            throw missing(view, id);
        }
        id = R.id.progress_view;
        ProgressBar progressView = ViewBindings.findChildViewById(view, id);
        if (progressView == null) {
            throw missing(view, id);
        }
        id = R.id.searches_list;
        RecyclerView searchesList = ViewBindings.findChildViewById(view, id);
        if (searchesList == null) {
            throw missing(view, id);
        }
        id = R.id.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar == null) {
            throw missing(view, id);
        }
        // The root cast comes last, so a root that is not a LinearLayout fails only after all five
        // lookups succeed.
        return new FragmentSearchesListBinding((LinearLayout) view, actionButtonsLayout, emptyView, progressView, searchesList, toolbar);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
