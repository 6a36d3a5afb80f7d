/*
 * Binds the video gallery screen: a LinearLayout root with an item counter, a toolbar and a
 * gallery view. bind looks up each id among the root's children in order and throws
 * NullPointerException naming the first one missing. A binding that it returns therefore has all
 * three child fields set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import it.mivenia.android.media.gallery.GalleryView;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class FragmentAdVideoGalleryBinding implements ViewBinding {
    public final LinearLayout rootView;
    /**
     * The counter is typed as a plain View, so bind accepts any view class under that id.
     */
    public final View galleryItemsCounter;
    public final MaterialToolbar galleryToolbar;
    public final GalleryView galleryView;

    public FragmentAdVideoGalleryBinding(LinearLayout rootView, View galleryItemsCounter, MaterialToolbar galleryToolbar, GalleryView galleryView) {
        this.rootView = rootView;
        this.galleryItemsCounter = galleryItemsCounter;
        this.galleryToolbar = galleryToolbar;
        this.galleryView = galleryView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentAdVideoGalleryBinding bind(View view) {
        int id;
        id = R.id.gallery_items_counter;
        View galleryItemsCounter = ViewBindings.findChildViewById(view, id);
        if (galleryItemsCounter == null) {
            throw missing(view, id);
        }
        id = R.id.gallery_toolbar;
        MaterialToolbar galleryToolbar = ViewBindings.findChildViewById(view, id);
        if (galleryToolbar == null) {
            throw missing(view, id);
        }
        id = R.id.gallery_view;
        GalleryView galleryView = ViewBindings.findChildViewById(view, id);
        if (galleryView == null) {
            throw missing(view, id);
        }
        // The root cast runs only after all three children are found. A root that is not a
        // LinearLayout therefore fails with ClassCastException rather than with the missing-view
        // error.
        return new FragmentAdVideoGalleryBinding((LinearLayout) view, galleryItemsCounter, galleryToolbar, galleryView);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
