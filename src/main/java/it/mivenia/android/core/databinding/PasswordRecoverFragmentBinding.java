/*
 * Holds typed references to a ConstraintLayout root, a button, a form text field with its layout,
 * a toolbar and a nested ConsentBinding. It has no bind or inflate of its own, so whoever creates
 * it must pass every view already found, in the constructor's order.
 */
package it.mivenia.android.core.databinding;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.ui.binding.ConsentBinding;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import it.mivenia.android.widget.FormTextInputEditText;
import it.mivenia.android.widget.FormTextInputLayout;
import androidx.viewbinding.ViewBinding;

public final class PasswordRecoverFragmentBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final MaterialButton buttonRecover;
    public final FormTextInputEditText emailEditText;
    public final FormTextInputLayout emailInputLayout;
    /**
     * A nested binding rather than a View, so the views inside it are reached through its own
     * fields.
     */
    public final ConsentBinding notRegisteredLayout;
    public final MaterialToolbar toolbar;

    public PasswordRecoverFragmentBinding(ConstraintLayout rootView, MaterialButton buttonRecover, FormTextInputEditText emailEditText, FormTextInputLayout emailInputLayout, ConsentBinding notRegisteredLayout, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.buttonRecover = buttonRecover;
        this.emailEditText = emailEditText;
        this.emailInputLayout = emailInputLayout;
        this.notRegisteredLayout = notRegisteredLayout;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
