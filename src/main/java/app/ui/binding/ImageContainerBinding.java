/*
 * Binding for image layouts built in three ways, told apart by variant. Variants 0 and 1 treat
 * imageView as the root. Variant 2, set by the two-argument constructor, returns the FrameLayout
 * container.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ImageContainerBinding implements ViewBinding {
    public final int variant;
    public final ViewGroup container;
    public final View imageView;

    /**
     * Takes the variant first. For variants 0 and 1 the root is passed as view, so getRoot does
     * not read container for them.
     */
    public ImageContainerBinding(int v, View view, ViewGroup viewGroup) {
        this.variant = v;
        this.imageView = view;
        this.container = viewGroup;
    }

    @Override
    public View getRoot() {
        switch (this.variant) {
            case 0:
                // Variant 0 also requires imageView to be a LinearLayout, otherwise the cast
                // throws ClassCastException.
                return (LinearLayout) this.imageView;
            case 1:
                return this.imageView;
            default:
                return (FrameLayout) this.container;
        }
    }

    public ImageContainerBinding(FrameLayout frameLayout, ImageView imageView) {
        this.variant = 2;
        this.container = frameLayout;
        this.imageView = imageView;
    }

}
