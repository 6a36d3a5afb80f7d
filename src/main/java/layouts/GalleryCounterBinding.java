package layouts;

import android.view.View;
import android.widget.TextView;

/**
 * The gallery counter inside the player controls: its root and the items counter text.
 */
public final class GalleryCounterBinding implements q5.a_2 {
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
