/*
 * Groups an animation view and two text views under a FrameLayout root so a caller can fill title
 * and message and drive the animation from one object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;
import androidx.viewbinding.ViewBinding;

public final class FragmentBottomSheetFeedbackBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final LottieAnimationView animationView;
    public final TextView tvMessage;
    public final TextView tvTitle;

    public FragmentBottomSheetFeedbackBinding(FrameLayout rootView, LottieAnimationView animationView, TextView tvMessage, TextView tvTitle) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.tvMessage = tvMessage;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the FrameLayout root, the view a caller attaches or sets as content.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
