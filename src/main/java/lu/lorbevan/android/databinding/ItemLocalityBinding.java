/*
 * Holds the views of the item_locality layout: the LinearLayout root, kept in leftView, and a
 * TextView found under right_view. inflate inflates against parent, adds the root only on request
 * and hands it to bind, which throws a NullPointerException if right_view is absent.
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

public final class ItemLocalityBinding implements ViewBinding {
    /**
     * This is the root itself, returned by getRoot; bind looks up no child for it.
     */
    public final LinearLayout leftView;
    public final TextView rightView;

    public ItemLocalityBinding(LinearLayout leftView, TextView rightView) {
        this.leftView = leftView;
        this.rightView = rightView;
    }

    @Override
    public View getRoot() {
        return leftView;
    }

    public static ItemLocalityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_locality, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemLocalityBinding bind(View view) {
        int id;
        id = R.id.right_view;
        TextView rightView = ViewBindings.findChildViewById(view, id);
        if (rightView == null) {
            throw missing(view, id);
        }
        // right_view is the only child checked, so a binding from bind has both fields set.
        return new ItemLocalityBinding((LinearLayout) view, rightView);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
