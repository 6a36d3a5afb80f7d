/*
 * Holds typed references to the views of the email registration step, and builds them from an
 * inflated root. bind looks up the email field, its input layout and the continue button by id
 * below the given root, and throws as soon as one is absent. It then casts the root itself to
 * LinearLayout, which getRoot hands back.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import it.mivenia.android.widget.FormTextInputEditText;
import it.mivenia.android.widget.FormTextInputLayout;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class RegistrationFragmentStepEmailLayoutBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final FormTextInputEditText emailEditText;
    public final FormTextInputLayout emailInputLayout;
    public final MaterialButton buttonContinue;

    public RegistrationFragmentStepEmailLayoutBinding(LinearLayout rootView, FormTextInputEditText emailEditText, FormTextInputLayout emailInputLayout, MaterialButton buttonContinue) {
        this.rootView = rootView;
        this.emailEditText = emailEditText;
        this.emailInputLayout = emailInputLayout;
        this.buttonContinue = buttonContinue;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Lookups run in field order, so when two views are absent the exception names the first one,
     * the edit text before the layout. The LinearLayout cast comes last and throws
     * ClassCastException for another root type, but only after all three children are found.
     */
    public static RegistrationFragmentStepEmailLayoutBinding bind(View view) {
        // id is reassigned before each lookup, so a failure always reports the id that was just
        // searched for.
        int id;
        id = R.id.email_edit_text;
        FormTextInputEditText emailEditText = ViewBindings.findChildViewById(view, id);
        if (emailEditText == null) {
            throw missing(view, id);
        }
        id = R.id.email_input_layout;
        FormTextInputLayout emailInputLayout = ViewBindings.findChildViewById(view, id);
        if (emailInputLayout == null) {
            throw missing(view, id);
        }
        id = R.id.buttonContinue;
        MaterialButton buttonContinue = ViewBindings.findChildViewById(view, id);
        if (buttonContinue == null) {
            throw missing(view, id);
        }
        return new RegistrationFragmentStepEmailLayoutBinding((LinearLayout) view, emailEditText, emailInputLayout, buttonContinue);
    }

    /**
     * Returns the exception instead of throwing it, so each call site writes throw and ends its
     * branch. The message carries the resource's full name, resolved through the root's Resources,
     * rather than the raw int.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
