/*
 * Keeps ready references to a language step: a LanguageSelectorView and a continue button under a
 * LinearLayout root. bind looks up continue_button, then language_selector_view, and throws at the
 * first one that is absent, so a half-filled binding is never returned. When both are found, the
 * view itself is cast to LinearLayout and stored as the root that getRoot returns.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import it.mivenia.android.profile.widget.LanguageSelectorView;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class OnBoardingStepLanguageBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialButton continueButton;
    public final LanguageSelectorView languageSelectorView;

    /**
     * Stores the arguments as given, without null checks; bind supplies views it has already
     * checked.
     */
    public OnBoardingStepLanguageBinding(LinearLayout rootView, MaterialButton continueButton, LanguageSelectorView languageSelectorView) {
        this.rootView = rootView;
        this.continueButton = continueButton;
        this.languageSelectorView = languageSelectorView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static OnBoardingStepLanguageBinding bind(View view) {
        int id;
        id = R.id.continue_button;
        MaterialButton continueButton = ViewBindings.findChildViewById(view, id);
        if (continueButton == null) {
            throw missing(view, id);
        }
        // Checked second, so an absent language_selector_view is reported only when
        // continue_button exists.
        id = R.id.language_selector_view;
        LanguageSelectorView languageSelectorView = ViewBindings.findChildViewById(view, id);
        if (languageSelectorView == null) {
            throw missing(view, id);
        }
        // A root of any type other than LinearLayout fails here with ClassCastException.
        return new OnBoardingStepLanguageBinding((LinearLayout) view, continueButton, languageSelectorView);
    }

    /**
     * The message names the failing ID by its resource name, e.g. ending in
     * id/language_selector_view.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
