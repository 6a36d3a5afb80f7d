/*
 * Holds the views of the consistency_item layout: a LinearLayout root, the consistency text and a
 * LinearLayout info container. inflate inflates against parent, adds the root only when
 * attachToParent is set, and passes it to bind, which looks up consistency_view and then
 * info_container and throws a NullPointerException naming the first one absent.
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

public final class ConsistencyItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView consistencyView;
    /**
     * Typed as LinearLayout, so bind's lookup fails with ClassCastException if info_container is
     * another kind of view.
     */
    public final LinearLayout infoContainer;

    public ConsistencyItemBinding(LinearLayout rootView, TextView consistencyView, LinearLayout infoContainer) {
        this.rootView = rootView;
        this.consistencyView = consistencyView;
        this.infoContainer = infoContainer;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ConsistencyItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.consistency_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ConsistencyItemBinding bind(View view) {
        int id;
        id = R.id.consistency_view;
        TextView consistencyView = ViewBindings.findChildViewById(view, id);
        if (consistencyView == null) {
            throw missing(view, id);
        }
        id = R.id.info_container;
        LinearLayout infoContainer = ViewBindings.findChildViewById(view, id);
        if (infoContainer == null) {
            throw missing(view, id);
        }
        // A binding from here always has both children set, as each null was turned into an
        // exception above.
        return new ConsistencyItemBinding((LinearLayout) view, consistencyView, infoContainer);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
