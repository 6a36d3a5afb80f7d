/*
 * Binds a section whose layout is inflated straight into a caller-given parent, so the binding's
 * root is that parent rather than a view of its own. Only the media container is resolved by id.
 */
package it.mivenia.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBindings;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class AdDetailMediaSectionBinding implements ViewBinding {
    public final View rootView;
    public final LinearLayout mediaSectionContainer;

    public AdDetailMediaSectionBinding(View rootView, LinearLayout mediaSectionContainer) {
        this.rootView = rootView;
        this.mediaSectionContainer = mediaSectionContainer;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflating with a non-null parent and no attach flag adds the layout's views to the parent,
     * which is why the parent is then bound as the root. A null parent is rejected up front with a
     * NullPointerException whose message is "parent".
     */
    public static AdDetailMediaSectionBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.ad_detail_media_section, parent);
        return bind(parent);
    }

    public static AdDetailMediaSectionBinding bind(View view) {
        int id;
        id = R.id.media_section_container;
        LinearLayout mediaSectionContainer = ViewBindings.findChildViewById(view, id);
        if (mediaSectionContainer == null) {
            throw missing(view, id);
        }
        return new AdDetailMediaSectionBinding(view, mediaSectionContainer);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
