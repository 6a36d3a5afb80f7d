/*
 * Holds typed references to the views of the name and surname registration step: a continue
 * button, plus an edit text and an input layout for each name. The constructor stores what it is
 * given without checks, and getRoot returns the LinearLayout passed as rootView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import com.google.android.material.button.MaterialButton;
import it.mivenia.android.widget.FormTextInputEditText;
import it.mivenia.android.widget.FormTextInputLayout;
import androidx.viewbinding.ViewBinding;

public final class RegistrationFragmentStepUserLayoutBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialButton buttonContinue;
    public final FormTextInputEditText nameEditText;
    public final FormTextInputLayout nameInputLayout;
    public final FormTextInputEditText surnameEditText;
    public final FormTextInputLayout surnameInputLayout;

    /**
     * The argument order differs from the email step's binding: here the button comes before the
     * fields.
     */
    public RegistrationFragmentStepUserLayoutBinding(LinearLayout rootView, MaterialButton buttonContinue, FormTextInputEditText nameEditText, FormTextInputLayout nameInputLayout, FormTextInputEditText surnameEditText, FormTextInputLayout surnameInputLayout) {
        this.rootView = rootView;
        this.buttonContinue = buttonContinue;
        this.nameEditText = nameEditText;
        this.nameInputLayout = nameInputLayout;
        this.surnameEditText = surnameEditText;
        this.surnameInputLayout = surnameInputLayout;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
