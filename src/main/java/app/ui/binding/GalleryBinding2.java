/*
 * Holds a root view of any View type and the ImageGalleryView within it. getRoot returns the root,
 * never the gallery.
 */
package app.ui.binding;

import android.view.View;

import it.mivenia.android.media.image.ImageGalleryView;

import androidx.viewbinding.ViewBinding;

public final class GalleryBinding2 implements ViewBinding {
    public final View rootView;
    public final ImageGalleryView gallery;

    public GalleryBinding2(View view, ImageGalleryView imageGalleryView) {
        this.rootView = view;
        this.gallery = imageGalleryView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

}
