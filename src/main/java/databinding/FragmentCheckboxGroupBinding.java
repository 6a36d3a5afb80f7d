/*
 * Holds typed references to the views of one inflated layout: a LinearLayout root with an
 * action-bar button, a nested multi-select filter block, a loading search button and a title. The
 * static bind looks up each child by id under a given root and passes the found views to the
 * constructor, so every looked-up view is non-null once an instance exists. Callers inflate the
 * layout elsewhere and pass its root to bind.
 */
package databinding;

import android.view.View;
import app.ui.binding.MultiSelectFilterBinding;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import it.mivenia.android.widget.LoadingButton;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class FragmentCheckboxGroupBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialButton actionbarButton;
    public final MultiSelectFilterBinding multiSelectRowContainerLayout;
    public final LoadingButton searchButton;
    public final TextView title;

    public FragmentCheckboxGroupBinding(LinearLayout rootView, MaterialButton actionbarButton, MultiSelectFilterBinding multiSelectRowContainerLayout, LoadingButton searchButton, TextView title) {
        this.rootView = rootView;
        this.actionbarButton = actionbarButton;
        this.multiSelectRowContainerLayout = multiSelectRowContainerLayout;
        this.searchButton = searchButton;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Checks children in field order and stops at the first absent one, so the error names only
     * that id; the root itself must be a LinearLayout or the final cast throws ClassCastException.
     */
    public static FragmentCheckboxGroupBinding bind(View view) {
        int id;
        id = R.id.actionbar_button;
        MaterialButton actionbarButton = ViewBindings.findChildViewById(view, id);
        if (actionbarButton == null) {
            throw missing(view, id);
        }
        id = R.id.multi_select_row_container_layout;
        View multiSelectRowContainerLayoutView = ViewBindings.findChildViewById(view, id);
        if (multiSelectRowContainerLayoutView == null) {
            throw missing(view, id);
        }
        // The included child is first found as a plain View and only then handed to its own
        // binding's bind, which runs its lookups inside that child.
        MultiSelectFilterBinding multiSelectRowContainerLayout = MultiSelectFilterBinding.bind(multiSelectRowContainerLayoutView);
        id = R.id.search_button;
        LoadingButton searchButton = ViewBindings.findChildViewById(view, id);
        if (searchButton == null) {
            throw missing(view, id);
        }
        id = R.id.title;
        TextView title = ViewBindings.findChildViewById(view, id);
        if (title == null) {
            throw missing(view, id);
        }
        return new FragmentCheckboxGroupBinding((LinearLayout) view, actionbarButton, multiSelectRowContainerLayout, searchButton, title);
    }

    /**
     * Returns rather than throws the exception so each call site can write throw missing(...); the
     * message uses the id's full resource name, looked up through the view's Resources.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
