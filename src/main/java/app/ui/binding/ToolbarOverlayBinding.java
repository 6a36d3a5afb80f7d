/*
 * Keeps a root view with a caption TextView and a payload View found under it by id; bind creates
 * it from an inflated root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * Title (caption) and subtitle (payload) shown over the search results' toolbar.
 */
public final class ToolbarOverlayBinding implements ViewBinding {
    public final View root;
    public final TextView caption;
    public final View payload;

    public ToolbarOverlayBinding(View root, TextView caption, View payload) {
        this.root = root;
        this.caption = caption;
        this.payload = payload;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static ToolbarOverlayBinding bind(View view) {
        // findViewById also checks the root itself and returns null when nothing matches. No check
        // follows, so caption or payload can be null here.
        return new ToolbarOverlayBinding(view, view.findViewById(lu.lorbevan.android.R.id.caption), view.findViewById(lu.lorbevan.android.R.id.payload));
    }
}
