/*
 * Holds the home page header under a ConstraintLayout root: an animation view, a logo image, a
 * title text and a MaterialButton named searchContainer.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBinding;

public final class HeaderHomePageBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final LottieAnimationView animationView;
    public final ImageView logoView;
    public final MaterialButton searchContainer;
    public final TextView titleView;

    /**
     * References are kept as passed; searchContainer is a MaterialButton, so click handling
     * attaches to it as to any button.
     */
    public HeaderHomePageBinding(ConstraintLayout rootView, LottieAnimationView animationView, ImageView logoView, MaterialButton searchContainer, TextView titleView) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.logoView = logoView;
        this.searchContainer = searchContainer;
        this.titleView = titleView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
