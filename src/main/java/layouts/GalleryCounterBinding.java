package layouts;

import android.view.View;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * The gallery counter inside the player controls: its root and the items counter text.
 */
public final class GalleryCounterBinding implements ViewBinding {
    public final View rootView;
    public final TextView galleryItemsCounter;

    public GalleryCounterBinding(View rootView, TextView galleryItemsCounter) {
        this.rootView = rootView;
        this.galleryItemsCounter = galleryItemsCounter;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
