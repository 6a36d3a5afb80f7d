/*
 * Holds the views of an action-buttons layout: a left button container, a right MaterialButton, a
 * RowSearchView, an active-search area with status text and a Lottie dot, and a notifications row
 * with frequency text. The class looks nothing up itself, so the caller finds each view and passes
 * it to the constructor, which only stores them.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import it.mivenia.android.search.presentation.RowSearchView;
import androidx.viewbinding.ViewBinding;

public final class ActionButtonsBinding implements ViewBinding {
    /**
     * Typed as plain View, so any layout root fits; getRoot returns it unchanged.
     */
    public final View rootView;
    public final ConstraintLayout activeSearchContainer;
    public final LottieAnimationView activeSearchEnabledGreenDot;
    public final TextView activeSearchStatusText;
    public final LinearLayout buttonsContainer;
    public final LinearLayout leftButtonContainer;
    public final RelativeLayout notificationsContainer;
    public final TextView notificationsFrequencyText;
    public final MaterialButton rightButton;
    public final RowSearchView rowSearchView;

    /**
     * Arguments are stored as given with no null checks, so a null argument simply becomes a null
     * field.
     */
    public ActionButtonsBinding(View rootView, ConstraintLayout activeSearchContainer, LottieAnimationView activeSearchEnabledGreenDot, TextView activeSearchStatusText, LinearLayout buttonsContainer, LinearLayout leftButtonContainer, RelativeLayout notificationsContainer, TextView notificationsFrequencyText, MaterialButton rightButton, RowSearchView rowSearchView) {
        this.rootView = rootView;
        this.activeSearchContainer = activeSearchContainer;
        this.activeSearchEnabledGreenDot = activeSearchEnabledGreenDot;
        this.activeSearchStatusText = activeSearchStatusText;
        this.buttonsContainer = buttonsContainer;
        this.leftButtonContainer = leftButtonContainer;
        this.notificationsContainer = notificationsContainer;
        this.notificationsFrequencyText = notificationsFrequencyText;
        this.rightButton = rightButton;
        this.rowSearchView = rowSearchView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
