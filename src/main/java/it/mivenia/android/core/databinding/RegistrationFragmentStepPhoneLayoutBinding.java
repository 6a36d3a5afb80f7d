/*
 * Holds typed references to a LinearLayout root, two MaterialButtons and a form text field with
 * its layout. With no bind or inflate here, the caller supplies every view.
 */
package it.mivenia.android.core.databinding;

import android.view.View;
import android.widget.LinearLayout;
import com.google.android.material.button.MaterialButton;
import it.mivenia.android.widget.FormTextInputEditText;
import it.mivenia.android.widget.FormTextInputLayout;
import androidx.viewbinding.ViewBinding;

public final class RegistrationFragmentStepPhoneLayoutBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialButton buttonContinue;
    public final MaterialButton buttonSkip;
    public final FormTextInputEditText phoneEditText;
    public final FormTextInputLayout phoneInputLayout;

    /**
     * buttonContinue and buttonSkip share a type, so the compiler cannot catch them passed in
     * swapped order.
     */
    public RegistrationFragmentStepPhoneLayoutBinding(LinearLayout rootView, MaterialButton buttonContinue, MaterialButton buttonSkip, FormTextInputEditText phoneEditText, FormTextInputLayout phoneInputLayout) {
        this.rootView = rootView;
        this.buttonContinue = buttonContinue;
        this.buttonSkip = buttonSkip;
        this.phoneEditText = phoneEditText;
        this.phoneInputLayout = phoneInputLayout;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
