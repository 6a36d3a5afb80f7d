package app.ui.binding;

import android.view.View;
import it.mivenia.android.media.image.ImageGalleryView;

public final class DetailPlansBinding implements q5.a_2 {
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
