/*
 * Groups the views of a search toolbar: the toolbar, a search field with its background, clear and
 * options buttons with a separator view, and a suggestions list with its containers. The
 * constructor stores each argument as given, and getRoot returns the plain View root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.MaterialToolbar;
import androidx.viewbinding.ViewBinding;

public final class ToolbarSearchBinding implements ViewBinding {
    public final View rootView;
    public final ImageButton btnClear;
    public final ImageButton btnOptions;
    public final View btnOptionsSeparatorView;
    public final LinearLayout searchBackground;
    public final EditText searchEditView;
    public final LinearLayout searchSuggestionsContainer;
    public final RecyclerView suggestionsList;
    public final FrameLayout suggestionsListContainer;
    public final MaterialToolbar toolbar;

    /**
     * Ten arguments in field order, with repeated types: two Views, two ImageButtons and two
     * LinearLayouts. Passing btnOptions where btnClear goes, for example, is accepted and would
     * attach each handler to the wrong button.
     */
    public ToolbarSearchBinding(View rootView, ImageButton btnClear, ImageButton btnOptions, View btnOptionsSeparatorView, LinearLayout searchBackground, EditText searchEditView, LinearLayout searchSuggestionsContainer, RecyclerView suggestionsList, FrameLayout suggestionsListContainer, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.btnClear = btnClear;
        this.btnOptions = btnOptions;
        this.btnOptionsSeparatorView = btnOptionsSeparatorView;
        this.searchBackground = searchBackground;
        this.searchEditView = searchEditView;
        this.searchSuggestionsContainer = searchSuggestionsContainer;
        this.suggestionsList = suggestionsList;
        this.suggestionsListContainer = suggestionsListContainer;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
