/*
 * Binds an inflated view tree rooted at a LinearLayout to final, typed references for a send
 * button, four text fields each paired with its input layout, an ImmoCheckBox, a NestedScrollView
 * and a toolbar. bind looks up all twelve children in a fixed order and throws from missing at the
 * first absent one. It then casts the root and calls the constructor with the views in its
 * parameter order. Afterwards callers read the fields directly and getRoot returns the root, so no
 * further id lookups are needed while the binding lives.
 */
package it.mivenia.android.core.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import it.mivenia.android.widget.ImmoCheckBox;
import it.mivenia.android.widget.FormTextInputEditText;
import it.mivenia.android.widget.FormTextInputLayout;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class FragmentFeedbackBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialButton buttonFeedbackSend;
    public final FormTextInputEditText emailEditText;
    public final FormTextInputLayout emailInputLayout;
    public final FormTextInputEditText messageEditText;
    public final FormTextInputLayout messageInputLayout;
    public final FormTextInputEditText nameEditText;
    public final FormTextInputLayout nameInputLayout;
    public final FormTextInputEditText phoneEditText;
    public final FormTextInputLayout phoneInputLayout;
    public final ImmoCheckBox privacyConsentCheckbox;
    public final NestedScrollView scrollView;
    public final MaterialToolbar toolbar;

    /**
     * Here the parameter order matches the field order. Neighbouring parameters share types (four
     * FormTextInputEditText and four FormTextInputLayout), so a misplaced argument still compiles
     * and only shows up as the wrong view behind a field.
     */
    public FragmentFeedbackBinding(LinearLayout rootView, MaterialButton buttonFeedbackSend, FormTextInputEditText emailEditText, FormTextInputLayout emailInputLayout, FormTextInputEditText messageEditText, FormTextInputLayout messageInputLayout, FormTextInputEditText nameEditText, FormTextInputLayout nameInputLayout, FormTextInputEditText phoneEditText, FormTextInputLayout phoneInputLayout, ImmoCheckBox privacyConsentCheckbox, NestedScrollView scrollView, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.buttonFeedbackSend = buttonFeedbackSend;
        this.emailEditText = emailEditText;
        this.emailInputLayout = emailInputLayout;
        this.messageEditText = messageEditText;
        this.messageInputLayout = messageInputLayout;
        this.nameEditText = nameEditText;
        this.nameInputLayout = nameInputLayout;
        this.phoneEditText = phoneEditText;
        this.phoneInputLayout = phoneInputLayout;
        this.privacyConsentCheckbox = privacyConsentCheckbox;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Lookups run top to bottom, and the first id with no matching descendant ends the call, so
     * the exception names only that one id even if others are absent too. For example, a layout
     * lacking both phone_edit_text and toolbar reports phone_edit_text.
     */
    public static FragmentFeedbackBinding bind(View view) {
        int id;
        id = R.id.button_feedback_send;
        // findChildViewById searches the descendants of view and returns null instead of throwing,
        // which is why each result is checked before moving on.
        MaterialButton buttonFeedbackSend = ViewBindings.findChildViewById(view, id);
        if (buttonFeedbackSend == null) {
            throw missing(view, id);
        }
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
        id = R.id.message_edit_text;
        FormTextInputEditText messageEditText = ViewBindings.findChildViewById(view, id);
        if (messageEditText == null) {
            throw missing(view, id);
        }
        id = R.id.message_input_layout;
        FormTextInputLayout messageInputLayout = ViewBindings.findChildViewById(view, id);
        if (messageInputLayout == null) {
            throw missing(view, id);
        }
        id = R.id.name_edit_text;
        FormTextInputEditText nameEditText = ViewBindings.findChildViewById(view, id);
        if (nameEditText == null) {
            throw missing(view, id);
        }
        id = R.id.name_input_layout;
        FormTextInputLayout nameInputLayout = ViewBindings.findChildViewById(view, id);
        if (nameInputLayout == null) {
            throw missing(view, id);
        }
        id = R.id.phone_edit_text;
        FormTextInputEditText phoneEditText = ViewBindings.findChildViewById(view, id);
        if (phoneEditText == null) {
            throw missing(view, id);
        }
        id = R.id.phone_input_layout;
        FormTextInputLayout phoneInputLayout = ViewBindings.findChildViewById(view, id);
        if (phoneInputLayout == null) {
            throw missing(view, id);
        }
        id = R.id.privacy_consent_checkbox;
        // The generic lookup result is assigned to ImmoCheckBox, so the layout element behind this
        // id must be that class or a subclass for the assignment to hold.
        ImmoCheckBox privacyConsentCheckbox = ViewBindings.findChildViewById(view, id);
        if (privacyConsentCheckbox == null) {
            throw missing(view, id);
        }
        id = R.id.scroll_view;
        NestedScrollView scrollView = ViewBindings.findChildViewById(view, id);
        if (scrollView == null) {
            throw missing(view, id);
        }
        id = R.id.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar == null) {
            throw missing(view, id);
        }
        // The root is cast to LinearLayout last, after every child has been found; any other root
        // type fails here with a ClassCastException.
        return new FragmentFeedbackBinding((LinearLayout) view, buttonFeedbackSend, emailEditText, emailInputLayout, messageEditText, messageInputLayout, nameEditText, nameInputLayout, phoneEditText, phoneInputLayout, privacyConsentCheckbox, scrollView, toolbar);
    }

    /**
     * Returns the exception rather than throwing it, so each caller can use throw and keep the
     * null branch terminating. The message appends the resource name of the missing id to a fixed
     * prefix.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
