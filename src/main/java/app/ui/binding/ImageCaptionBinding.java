/*
 * Holds a container, an image, an overlay and a caption for image layouts that come with two root
 * types. The variant picks the root type in getRoot: 0 casts the container to FrameLayout, and
 * every other value casts it to RelativeLayout.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ImageCaptionBinding implements ViewBinding {
    public final int variant;
    public final ViewGroup container;
    public final ImageView imageView;
    /**
     * Typed as Object, so callers must cast it before use.
     */
    public final Object overlayView;
    public final TextView captionText;

    public ImageCaptionBinding(ViewGroup viewGroup, ImageView imageView, Object overlay, TextView caption, int v) {
        this.variant = v;
        this.container = viewGroup;
        this.imageView = imageView;
        this.overlayView = overlay;
        this.captionText = caption;
    }

    @Override
    public View getRoot() {
        // A mismatched variant, such as 0 with a RelativeLayout container, makes the cast throw
        // ClassCastException.
        switch (this.variant) {
            case 0:
                return (FrameLayout) this.container;
            default:
                return (RelativeLayout) this.container;
        }
    }

}
