/*
 * Pairs a FrameLayout root with a GalleryView child; getRoot returns the FrameLayout, and both
 * views are supplied by the caller.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import it.mivenia.android.media.gallery.GalleryView;
import androidx.viewbinding.ViewBinding;

public final class GalleryBinding implements ViewBinding {
    public final FrameLayout root;
    public final GalleryView gallery;

    public GalleryBinding(FrameLayout root, GalleryView gallery) {
        this.root = root;
        this.gallery = gallery;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
