/*
 * Pairs a gallery screen's FrameLayout root with its toolbar. The constructor stores both, getRoot
 * returns the FrameLayout, and toolbar setup goes through galleryToolbar directly.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import com.google.android.material.appbar.MaterialToolbar;
import androidx.viewbinding.ViewBinding;

public final class ActivityAdGalleryBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final MaterialToolbar galleryToolbar;

    public ActivityAdGalleryBinding(FrameLayout rootView, MaterialToolbar galleryToolbar) {
        this.rootView = rootView;
        this.galleryToolbar = galleryToolbar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
