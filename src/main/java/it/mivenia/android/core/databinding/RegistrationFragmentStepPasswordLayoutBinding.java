/*
 * Holds typed references to a LinearLayout root, two ImmoCheckBoxes, a form text field with its
 * layout, a button and a title TextView. It has no bind or inflate, so whoever creates it must
 * pass each view itself, in the constructor's order.
 */
package it.mivenia.android.core.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;
import it.mivenia.android.widget.FormTextInputEditText;
import it.mivenia.android.widget.FormTextInputLayout;
import it.mivenia.android.widget.ImmoCheckBox;
import androidx.viewbinding.ViewBinding;

public final class RegistrationFragmentStepPasswordLayoutBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImmoCheckBox commercialConsentCheckbox;
    public final FormTextInputEditText passwordEditText;
    public final FormTextInputLayout passwordInputLayout;
    public final ImmoCheckBox privacyConsentCheckbox;
    public final MaterialButton registerButton;
    public final TextView registrationStepTitle;

    /**
     * The two ImmoCheckBox parameters share a type. Passing them in swapped order compiles but
     * puts each checkbox in the other's field.
     */
    public RegistrationFragmentStepPasswordLayoutBinding(LinearLayout rootView, ImmoCheckBox commercialConsentCheckbox, FormTextInputEditText passwordEditText, FormTextInputLayout passwordInputLayout, ImmoCheckBox privacyConsentCheckbox, MaterialButton registerButton, TextView registrationStepTitle) {
        this.rootView = rootView;
        this.commercialConsentCheckbox = commercialConsentCheckbox;
        this.passwordEditText = passwordEditText;
        this.passwordInputLayout = passwordInputLayout;
        this.privacyConsentCheckbox = privacyConsentCheckbox;
        this.registerButton = registerButton;
        this.registrationStepTitle = registrationStepTitle;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
