/*
 * Creates and binds a map marker view made of a FrameLayout root holding a bubble layout and its
 * text. inflate builds the view from the map_marker_layout resource, optionally attaches it, then
 * delegates to bind. bind resolves both children by id and throws on the first one missing.
 */
package it.mivenia.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import it.mivenia.android.widget.bubble.BubbleLayout;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class MapMarkerLayoutBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final BubbleLayout markerLayout;
    public final TextView markerText;

    public MapMarkerLayoutBinding(FrameLayout rootView, BubbleLayout markerLayout, TextView markerText) {
        this.rootView = rootView;
        this.markerLayout = markerLayout;
        this.markerText = markerText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static MapMarkerLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the result is the layout root itself; parent is used
        // only to supply layout params, and attaching is done separately below.
        View root = inflater.inflate(R.layout.map_marker_layout, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so a failed lookup leaves the inflated view already added to
        // parent.
        return bind(root);
    }

    public static MapMarkerLayoutBinding bind(View view) {
        int id;
        id = R.id.marker_layout;
        BubbleLayout markerLayout = ViewBindings.findChildViewById(view, id);
        if (markerLayout == null) {
            throw missing(view, id);
        }
        id = R.id.marker_text;
        TextView markerText = ViewBindings.findChildViewById(view, id);
        if (markerText == null) {
            throw missing(view, id);
        }
        return new MapMarkerLayoutBinding((FrameLayout) view, markerLayout, markerText);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
