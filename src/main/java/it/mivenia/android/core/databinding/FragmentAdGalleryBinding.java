/*
 * Binds a LinearLayout root around a single GalleryView, which bind resolves by id from the root's
 * descendants.
 */
package it.mivenia.android.core.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBindings;
import it.mivenia.android.media.gallery.GalleryView;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class FragmentAdGalleryBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final GalleryView galleryView;

    public FragmentAdGalleryBinding(LinearLayout rootView, GalleryView galleryView) {
        this.rootView = rootView;
        this.galleryView = galleryView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * If the gallery is missing, the NullPointerException names its resource and no binding is
     * made. The root is cast only after the lookup, so a wrong root type shows up as
     * ClassCastException instead.
     */
    public static FragmentAdGalleryBinding bind(View view) {
        int id;
        id = R.id.gallery_view;
        GalleryView galleryView = ViewBindings.findChildViewById(view, id);
        if (galleryView == null) {
            throw missing(view, id);
        }
        return new FragmentAdGalleryBinding((LinearLayout) view, galleryView);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
