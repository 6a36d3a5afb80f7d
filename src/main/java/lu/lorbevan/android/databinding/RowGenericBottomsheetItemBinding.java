/*
 * Holds the views of the row_generic_bottomsheet_item layout: a LinearLayout root, a divider and a
 * text view. inflate inflates against parent, adds the root only when attachToParent is true and
 * passes it to bind, which looks up divider then text_view and throws a NullPointerException
 * naming the first one absent.
 */
package lu.lorbevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class RowGenericBottomsheetItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    /**
     * Typed as plain View, so any kind of view with the divider id satisfies the lookup.
     */
    public final View divider;
    public final TextView textView;

    public RowGenericBottomsheetItemBinding(LinearLayout rootView, View divider, TextView textView) {
        this.rootView = rootView;
        this.divider = divider;
        this.textView = textView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static RowGenericBottomsheetItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.row_generic_bottomsheet_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RowGenericBottomsheetItemBinding bind(View view) {
        int id;
        id = R.id.divider;
        View divider = ViewBindings.findChildViewById(view, id);
        if (divider == null) {
            throw missing(view, id);
        }
        id = R.id.text_view;
        TextView textView = ViewBindings.findChildViewById(view, id);
        if (textView == null) {
            throw missing(view, id);
        }
        // The root must be a LinearLayout for this cast to succeed.
        return new RowGenericBottomsheetItemBinding((LinearLayout) view, divider, textView);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
