/*
 * Holds typed references to a LinearLayout root, three MaterialButtons and a nested
 * OnBoardingStepBinding. The static bind looks each child up by id in a fixed order and throws on
 * the first one not found. It then binds the nested layout from the view it found, and only after
 * that builds the object.
 */
package it.mivenia.android.core.databinding;

import android.view.View;
import app.ui.binding.OnBoardingStepBinding;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class OnBoardingStepLoginBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialButton customSignInButton;
    public final MaterialButton emailSignInButton;
    public final MaterialButton facebookSignInButton;
    /**
     * A nested binding rather than a View, so the views inside it are reached through its own
     * fields.
     */
    public final OnBoardingStepBinding onBoardingSkipLayout;

    public OnBoardingStepLoginBinding(LinearLayout rootView, MaterialButton customSignInButton, MaterialButton emailSignInButton, MaterialButton facebookSignInButton, OnBoardingStepBinding onBoardingSkipLayout) {
        this.rootView = rootView;
        this.customSignInButton = customSignInButton;
        this.emailSignInButton = emailSignInButton;
        this.facebookSignInButton = facebookSignInButton;
        this.onBoardingSkipLayout = onBoardingSkipLayout;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static OnBoardingStepLoginBinding bind(View view) {
        // Reused for each lookup, so missing reports the id whose search just failed.
        int id;
        id = R.id.custom_sign_in_button;
        // The generic lookup is cast to MaterialButton on assignment. A view of another class
        // under this id throws ClassCastException, not the missing-view error.
        MaterialButton customSignInButton = ViewBindings.findChildViewById(view, id);
        if (customSignInButton == null) {
            throw missing(view, id);
        }
        id = R.id.email_sign_in_button;
        MaterialButton emailSignInButton = ViewBindings.findChildViewById(view, id);
        if (emailSignInButton == null) {
            throw missing(view, id);
        }
        id = R.id.facebook_sign_in_button;
        MaterialButton facebookSignInButton = ViewBindings.findChildViewById(view, id);
        if (facebookSignInButton == null) {
            throw missing(view, id);
        }
        id = R.id.on_boarding_skip_layout;
        View onBoardingSkipLayoutView = ViewBindings.findChildViewById(view, id);
        if (onBoardingSkipLayoutView == null) {
            throw missing(view, id);
        }
        // Runs only after the null check, so the nested bind never receives null.
        OnBoardingStepBinding onBoardingSkipLayout = OnBoardingStepBinding.bind(onBoardingSkipLayoutView);
        return new OnBoardingStepLoginBinding((LinearLayout) view, customSignInButton, emailSignInButton, facebookSignInButton, onBoardingSkipLayout);
    }

    private static NullPointerException missing(View view, int id) {
        // getResourceName yields the package:id/name form, for example ending in
        // id/custom_sign_in_button, so the message names the view instead of a bare int.
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
