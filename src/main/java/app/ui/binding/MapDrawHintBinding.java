/*
 * Holds the root and the hint text of the map drawing hint overlay, plus an int type. bind builds
 * it from an inflated FrameLayout; the constructor also accepts any root, hint object and type.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class MapDrawHintBinding implements ViewBinding {
    public final int type;
    public final View root;
    /**
     * Typed as Object, so readers cast it; bind stores a TextView here.
     */
    public final Object hintText;

    public MapDrawHintBinding(View root, Object hintText, int type) {
        this.type = type;
        this.root = root;
        this.hintText = hintText;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Throws with mapdraw_draw_hint_text's full resource name when the lookup yields null,
     * requires a FrameLayout root, and always sets type 1.
     */
    public static MapDrawHintBinding bind(View root) {
        final TextView hintText = (TextView) cm.e_2.u(R.id.mapdraw_draw_hint_text, root);
        if (hintText == null) {
            final String id = root.getResources().getResourceName(R.id.mapdraw_draw_hint_text);
            throw new NullPointerException("Missing required view with ID: ".concat(id));
        }
        final FrameLayout rootView = (FrameLayout) root;
        return new MapDrawHintBinding(rootView, hintText, 1);
    }
}
