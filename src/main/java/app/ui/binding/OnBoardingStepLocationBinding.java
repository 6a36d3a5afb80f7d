/*
 * Holds the views of a location step: a title, a subtitle, an activate position button and a
 * nested skip step binding, under a ConstraintLayout root. Instances are built from views the
 * caller has already found; no lookup happens here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBinding;

public final class OnBoardingStepLocationBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final MaterialButton activatePositionButton;
    /**
     * A nested OnBoardingStepBinding rather than a View; its views are reached through its own
     * fields.
     */
    public final OnBoardingStepBinding skipStep;
    public final TextView subtitleStepLocation;
    public final TextView titleStepLocation;

    /**
     * Assigns the arguments as given, so any null is stored and fails only when that field is
     * used.
     */
    public OnBoardingStepLocationBinding(ConstraintLayout rootView, MaterialButton activatePositionButton, OnBoardingStepBinding skipStep, TextView subtitleStepLocation, TextView titleStepLocation) {
        this.rootView = rootView;
        this.activatePositionButton = activatePositionButton;
        this.skipStep = skipStep;
        this.subtitleStepLocation = subtitleStepLocation;
        this.titleStepLocation = titleStepLocation;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
