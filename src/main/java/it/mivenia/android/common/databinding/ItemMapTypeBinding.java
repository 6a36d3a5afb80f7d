/*
 * Binds a one-view item layout: the root TextView also serves as secondaryView, so both fields
 * point at the same view. inflate builds the view tree and hands its root to bind.
 */
package it.mivenia.android.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class ItemMapTypeBinding implements ViewBinding {
    public final TextView rootView;
    public final TextView secondaryView;

    public ItemMapTypeBinding(TextView rootView, TextView secondaryView) {
        this.rootView = rootView;
        this.secondaryView = secondaryView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The layout is inflated with attachToParent false, so the parent can supply layout params
     * without the view being added. The view is then added by hand only when asked. A null parent
     * is accepted only when attachToParent is false, since addView is called on it otherwise.
     */
    public static ItemMapTypeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_map_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * No lookup happens here: the root itself is taken as secondaryView, and the id only feeds the
     * error message.
     */
    public static ItemMapTypeBinding bind(View view) {
        int id;
        id = R.id.secondary_view;
        TextView secondaryView = (TextView) view;
        if (secondaryView == null) {
            throw missing(view, id);
        }
        return new ItemMapTypeBinding((TextView) view, secondaryView);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
