/*
 * Holds one coworking row's views: an image, texts for tipology, capacity and price, an arrow icon
 * and a top separator. The constructor stores them as passed, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

public final class CoworkingRowBinding implements ViewBinding {
    public final View rootView;
    public final ImageView arrowImage;
    public final TextView coworkingCapacityView;
    public final ImageView coworkingImageView;
    public final TextView coworkingPriceView;
    public final TextView coworkingTipologyView;
    /**
     * The separator is kept as a wrapper binding rather than a View, so it is reached through that
     * object.
     */
    public final ViewWrapperBinding topSeparator;

    public CoworkingRowBinding(View rootView, ImageView arrowImage, TextView coworkingCapacityView, ImageView coworkingImageView, TextView coworkingPriceView, TextView coworkingTipologyView, ViewWrapperBinding topSeparator) {
        this.rootView = rootView;
        this.arrowImage = arrowImage;
        this.coworkingCapacityView = coworkingCapacityView;
        this.coworkingImageView = coworkingImageView;
        this.coworkingPriceView = coworkingPriceView;
        this.coworkingTipologyView = coworkingTipologyView;
        this.topSeparator = topSeparator;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
