/*
 * Exposes a root ImageView and a badge ImageView as a ViewBinding whose root is the root image.
 */
package view.bindings;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

public final class TwoImageBinding implements ViewBinding {
    public final ImageView badgeImage;
    public final ImageView rootImage;

    /**
     * Arguments come root first, then badge, which is the opposite of the field declaration order.
     */
    public TwoImageBinding( ImageView rootImage, ImageView badgeImage) {
        this.badgeImage = badgeImage;
        this.rootImage = rootImage;
    }


    ////////////////////////////////////////  METHODS  ////////////////////////////////////////////

    @Override
    public final View getRoot() {
        return rootImage;
    }
}
