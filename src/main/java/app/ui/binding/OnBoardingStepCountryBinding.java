/*
 * Keeps ready references to a country step: a CountrySelectorView and a continue button under a
 * LinearLayout root. bind looks up continue_button first, then country_selector_view, and throws a
 * NullPointerException naming the first ID that is absent. Only when both exist does it build the
 * binding, with the view itself cast to LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import it.mivenia.android.profile.widget.CountrySelectorView;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class OnBoardingStepCountryBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialButton continueButton;
    public final CountrySelectorView countrySelectorView;

    /**
     * Stores the views as given; bind is the path that guarantees neither child is null.
     */
    public OnBoardingStepCountryBinding(LinearLayout rootView, MaterialButton continueButton, CountrySelectorView countrySelectorView) {
        this.rootView = rootView;
        this.continueButton = continueButton;
        this.countrySelectorView = countrySelectorView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static OnBoardingStepCountryBinding bind(View view) {
        int id;
        id = R.id.continue_button;
        MaterialButton continueButton = ViewBindings.findChildViewById(view, id);
        if (continueButton == null) {
            throw missing(view, id);
        }
        // Reached only after continue_button is found, so when both are absent the message names
        // continue_button.
        id = R.id.country_selector_view;
        CountrySelectorView countrySelectorView = ViewBindings.findChildViewById(view, id);
        if (countrySelectorView == null) {
            throw missing(view, id);
        }
        // Throws ClassCastException if the bound view is not a LinearLayout.
        return new OnBoardingStepCountryBinding((LinearLayout) view, continueButton, countrySelectorView);
    }

    /**
     * getResourceName turns the numeric ID into its resource name, e.g. a message ending in
     * id/country_selector_view.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
