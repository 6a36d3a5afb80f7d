/*
 * Holds a root View with a TextView and a MaterialToolbar found under it. bind looks both up by
 * id, fails on the first missing one with its resource name, and keeps the root as given.
 */
package it.mivenia.android.core.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class SearchInputToolbarBinding implements ViewBinding {
    /**
     * Typed as plain View, so bind accepts a root of any class without a cast.
     */
    public final View rootView;
    public final TextView searchInputText;
    public final MaterialToolbar toolbar;

    public SearchInputToolbarBinding(View rootView, TextView searchInputText, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.searchInputText = searchInputText;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static SearchInputToolbarBinding bind(View view) {
        int id;
        id = R.id.search_input_text;
        TextView searchInputText = ViewBindings.findChildViewById(view, id);
        if (searchInputText == null) {
            throw missing(view, id);
        }
        id = R.id.toolbar;
        // findChildViewById searches only the root's children and their descendants. The toolbar
        // must therefore sit below the root; a root that is itself the toolbar is not found.
        MaterialToolbar toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar == null) {
            throw missing(view, id);
        }
        return new SearchInputToolbarBinding(view, searchInputText, toolbar);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
