/*
 * Binds a search-mode layout whose LinearLayout root holds a recent-searches section, a
 * RecyclerView of modes and an included toolbar layout. bind finds the two plain views directly,
 * then passes the toolbar subtree to SearchInputToolbarBinding.bind, so the toolbar's inner views
 * come from that nested binding.
 */
package it.mivenia.android.core.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import it.mivenia.android.homepage.presentation.HomepageSectionView;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class FragmentSearchModeBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final HomepageSectionView recentSearchesView;
    public final RecyclerView searchModes;
    /**
     * A nested binding rather than a view; its root is the view found under toolbar_layout.
     */
    public final SearchInputToolbarBinding toolbarLayout;

    public FragmentSearchModeBinding(LinearLayout rootView, HomepageSectionView recentSearchesView, RecyclerView searchModes, SearchInputToolbarBinding toolbarLayout) {
        this.rootView = rootView;
        this.recentSearchesView = recentSearchesView;
        this.searchModes = searchModes;
        this.toolbarLayout = toolbarLayout;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentSearchModeBinding bind(View view) {
        int id;
        id = R.id.recent_searches_view;
        HomepageSectionView recentSearchesView = ViewBindings.findChildViewById(view, id);
        if (recentSearchesView == null) {
            throw missing(view, id);
        }
        id = R.id.search_modes;
        RecyclerView searchModes = ViewBindings.findChildViewById(view, id);
        if (searchModes == null) {
            throw missing(view, id);
        }
        id = R.id.toolbar_layout;
        // Only presence is checked here, and the subtree's contents are left to the nested bind.
        View toolbarLayoutView = ViewBindings.findChildViewById(view, id);
        if (toolbarLayoutView == null) {
            throw missing(view, id);
        }
        SearchInputToolbarBinding toolbarLayout = SearchInputToolbarBinding.bind(toolbarLayoutView);
        // The root cast comes after the nested bind, so a root that is not a LinearLayout fails
        // only once everything else has resolved.
        return new FragmentSearchModeBinding((LinearLayout) view, recentSearchesView, searchModes, toolbarLayout);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
