/*
 * Pairs the plans section's root with its ImageGalleryView, stored as given, so callers work with
 * the gallery directly.
 */
package app.ui.binding;

import android.view.View;
import it.mivenia.android.media.image.ImageGalleryView;
import androidx.viewbinding.ViewBinding;

public final class DetailPlansBinding implements ViewBinding {
    public final View rootView;
    public final ImageGalleryView gallery;

    public DetailPlansBinding(View rootView, ImageGalleryView gallery) {
        this.rootView = rootView;
        this.gallery = gallery;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
