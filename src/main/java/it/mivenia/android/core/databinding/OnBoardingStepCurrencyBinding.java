/*
 * Binds a currency onboarding step: a LinearLayout root with a continue button and a
 * ProfileSelectorView. bind resolves the button first, then the selector, and throws a
 * NullPointerException naming the first missing id.
 */
package it.mivenia.android.core.databinding;

import android.view.View;
import it.mivenia.android.profile.widget.ProfileSelectorView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class OnBoardingStepCurrencyBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialButton continueButton;
    public final ProfileSelectorView currencySelectorView;

    public OnBoardingStepCurrencyBinding(LinearLayout rootView, MaterialButton continueButton, ProfileSelectorView currencySelectorView) {
        this.rootView = rootView;
        this.continueButton = continueButton;
        this.currencySelectorView = currencySelectorView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static OnBoardingStepCurrencyBinding bind(View view) {
        int id;
        id = R.id.continue_button;
        MaterialButton continueButton = ViewBindings.findChildViewById(view, id);
        if (continueButton == null) {
            throw missing(view, id);
        }
        id = R.id.currency_selector_view;
        // A view under currency_selector_view of another class fails with a ClassCastException
        // here, because the generic lookup casts at the assignment.
        ProfileSelectorView currencySelectorView = ViewBindings.findChildViewById(view, id);
        if (currencySelectorView == null) {
            throw missing(view, id);
        }
        // The root cast comes last, so a root of another class fails only after both children are
        // found.
        return new OnBoardingStepCurrencyBinding((LinearLayout) view, continueButton, currencySelectorView);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
