/*
 * Binds an inflated view tree rooted at a LinearLayout to typed, final references for two buttons,
 * two text fields with their input layouts, a FrameLayout container, a toolbar and a nested
 * ConsentBinding. The static bind method resolves every child by id in a fixed order and stops
 * with an exception at the first one it cannot find. Only when all are found does it hand the
 * views to the constructor. getRoot returns the same root view the binding was built from, so the
 * binding stays tied to that one view tree.
 */
package it.mivenia.android.core.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.ConsentBinding;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import it.mivenia.android.widget.FormTextInputEditText;
import it.mivenia.android.widget.FormTextInputLayout;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class FragmentEmailLoginBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialButton buttonLogin;
    public final MaterialButton buttonPasswordRecover;
    public final FormTextInputEditText emailEditText;
    public final FrameLayout emailLoginFormContainer;
    public final ConsentBinding notRegisteredLayout;
    public final FormTextInputLayout emailInputLayout;
    public final FormTextInputLayout passwordInputLayout;
    public final FormTextInputEditText pwdEditText;
    public final MaterialToolbar toolbar;

    /**
     * The parameter order differs from the field declaration order. emailInputLayout and
     * passwordInputLayout share a type, so swapping those two arguments at a call site would still
     * compile while crossing the fields.
     */
    public FragmentEmailLoginBinding(LinearLayout rootView, MaterialButton buttonLogin, MaterialButton buttonPasswordRecover, FormTextInputEditText emailEditText, FrameLayout emailLoginFormContainer, ConsentBinding notRegisteredLayout, FormTextInputEditText pwdEditText, MaterialToolbar toolbar, FormTextInputLayout emailInputLayout, FormTextInputLayout passwordInputLayout) {
        this.rootView = rootView;
        this.buttonLogin = buttonLogin;
        this.buttonPasswordRecover = buttonPasswordRecover;
        this.emailEditText = emailEditText;
        this.emailLoginFormContainer = emailLoginFormContainer;
        this.notRegisteredLayout = notRegisteredLayout;
        this.pwdEditText = pwdEditText;
        this.toolbar = toolbar;
        this.emailInputLayout = emailInputLayout;
        this.passwordInputLayout = passwordInputLayout;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Every lookup is required. The first id with no matching descendant aborts the bind with the
     * exception from missing, so a layout lacking any one of these nine ids never yields a partly
     * filled binding.
     */
    public static FragmentEmailLoginBinding bind(View view) {
        int id;
        id = R.id.buttonLogin;
        MaterialButton buttonLogin = ViewBindings.findChildViewById(view, id);
        if (buttonLogin == null) {
            throw missing(view, id);
        }
        id = R.id.buttonPasswordRecover;
        MaterialButton buttonPasswordRecover = ViewBindings.findChildViewById(view, id);
        if (buttonPasswordRecover == null) {
            throw missing(view, id);
        }
        id = R.id.email_edit_text;
        FormTextInputEditText emailEditText = ViewBindings.findChildViewById(view, id);
        if (emailEditText == null) {
            throw missing(view, id);
        }
        id = R.id.email_login_form_container;
        FrameLayout emailLoginFormContainer = ViewBindings.findChildViewById(view, id);
        if (emailLoginFormContainer == null) {
            throw missing(view, id);
        }
        id = R.id.not_registered_layout;
        // This child is fetched as a plain View because it is not stored directly; it is wrapped
        // in a ConsentBinding before being kept.
        View notRegisteredView = ViewBindings.findChildViewById(view, id);
        if (notRegisteredView == null) {
            throw missing(view, id);
        }
        ConsentBinding notRegisteredLayout = ConsentBinding.bindRegistration(notRegisteredView);
        id = R.id.pwd_edit_text;
        FormTextInputEditText pwdEditText = ViewBindings.findChildViewById(view, id);
        if (pwdEditText == null) {
            throw missing(view, id);
        }
        id = R.id.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar == null) {
            throw missing(view, id);
        }
        id = R.id.email_input_layout;
        FormTextInputLayout emailInputLayout = ViewBindings.findChildViewById(view, id);
        if (emailInputLayout == null) {
            throw missing(view, id);
        }
        id = R.id.password_input_layout;
        FormTextInputLayout passwordInputLayout = ViewBindings.findChildViewById(view, id);
        if (passwordInputLayout == null) {
            throw missing(view, id);
        }
        // The cast runs only after all lookups succeed, so a root that is not a LinearLayout fails
        // with a ClassCastException rather than the missing-view exception.
        return new FragmentEmailLoginBinding((LinearLayout) view, buttonLogin, buttonPasswordRecover, emailEditText, emailLoginFormContainer, notRegisteredLayout, pwdEditText, toolbar, emailInputLayout, passwordInputLayout);
    }

    /**
     * Builds the exception rather than throwing it, so each call site can write throw missing(...)
     * and the null branch ends there. The message carries the resource name of the id, which
     * getResourceName reports in package:type/entry form.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
