/*
 * Holds an onboarding step's root and skip button, with an int type telling getRoot which class to
 * cast the root to. bind requires the on_boarding_skip_step button and a LinearLayout root, and
 * sets type 3.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.button.MaterialButton;

import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class OnBoardingStepBinding implements ViewBinding {
    public final int type;
    public final View root;
    public final View skipButton;

    public OnBoardingStepBinding(View root, View skipButton, int type) {
        this.type = type;
        this.root = root;
        this.skipButton = skipButton;
    }

    /**
     * A null lookup throws with the skip button ID's full resource name; the LinearLayout cast
     * fails with ClassCastException for any other root class.
     */
    public static OnBoardingStepBinding bind(View root) {
        final MaterialButton skipButton = (MaterialButton) cm.e_2.u(R.id.on_boarding_skip_step, root);
        if (skipButton == null) {
            final String id = root.getResources().getResourceName(R.id.on_boarding_skip_step);
            throw new NullPointerException("Missing required view with ID: ".concat(id));
        }
        final LinearLayout rootView = (LinearLayout) root;
        return new OnBoardingStepBinding(rootView, skipButton, 3);
    }

    @Override
    public View getRoot() {
        // Types 2 and 3 both cast to LinearLayout, 1 to ImageView and 0 to FragmentContainerView,
        // while other values return the root uncast. A root whose class does not fit its type
        // throws here.
        switch (type) {
            case 0:
                return (FragmentContainerView) root;

            case 1:
                return (ImageView) root;

            case 2:
            case 3:
                LinearLayout linearLayout = (LinearLayout) root;
                return linearLayout;
        }
        return root;
    }

}
