/*
 * Binds an inflated view tree rooted at a LinearLayout to final references for three text fields
 * with their input layouts, an AdErrorTypePicker, a NestedScrollView, a toolbar and a nested
 * ContactFormLayoutBinding. bind first finds the nested child and wraps it with
 * ContactFormLayoutBinding.bind. It then resolves the other nine ids in order, throwing at the
 * first absent one. The constructor stores the results, and getRoot returns the root cast from the
 * view passed to bind.
 */
package it.mivenia.android.core.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import it.mivenia.android.ad.detail.report.presentation.AdErrorTypePicker;
import it.mivenia.android.widget.FormTextInputEditText;
import it.mivenia.android.widget.FormTextInputLayout;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class FragmentReportErrorsBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ContactFormLayoutBinding contactFormLayout;
    public final FormTextInputEditText emailEditText;
    public final FormTextInputLayout emailInputLayout;
    public final AdErrorTypePicker errorTypes;
    public final FormTextInputEditText messageEditText;
    public final FormTextInputLayout messageInputLayout;
    public final FormTextInputEditText nameEditText;
    public final FormTextInputLayout nameInputLayout;
    public final NestedScrollView scrollView;
    public final MaterialToolbar toolbar;

    /**
     * The edit texts and input layouts come in same-typed groups. Mixing up, for example,
     * emailEditText and nameEditText at a call site compiles and only shows up as the wrong field
     * at runtime.
     */
    public FragmentReportErrorsBinding(LinearLayout rootView, ContactFormLayoutBinding contactFormLayout, FormTextInputEditText emailEditText, FormTextInputLayout emailInputLayout, AdErrorTypePicker errorTypes, FormTextInputEditText messageEditText, FormTextInputLayout messageInputLayout, FormTextInputEditText nameEditText, FormTextInputLayout nameInputLayout, NestedScrollView scrollView, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.contactFormLayout = contactFormLayout;
        this.emailEditText = emailEditText;
        this.emailInputLayout = emailInputLayout;
        this.errorTypes = errorTypes;
        this.messageEditText = messageEditText;
        this.messageInputLayout = messageInputLayout;
        this.nameEditText = nameEditText;
        this.nameInputLayout = nameInputLayout;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Because the nested binding is built before any direct lookup, an exception from
     * ContactFormLayoutBinding.bind ends the call before email_edit_text is searched.
     */
    public static FragmentReportErrorsBinding bind(View view) {
        int id;
        id = R.id.contact_form_layout;
        // The child is retrieved as a plain View and null-checked, so the nested bind is only
        // reached with a found view.
        View contactFormLayoutView = ViewBindings.findChildViewById(view, id);
        if (contactFormLayoutView == null) {
            throw missing(view, id);
        }
        ContactFormLayoutBinding contactFormLayout = ContactFormLayoutBinding.bind(contactFormLayoutView);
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
        id = R.id.error_types;
        // The generic lookup result is assigned to AdErrorTypePicker, so the layout element for
        // error_types must be that class or a subclass.
        AdErrorTypePicker errorTypes = ViewBindings.findChildViewById(view, id);
        if (errorTypes == null) {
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
        // The root is cast last, after all ten lookups; a root of another type fails with
        // ClassCastException instead of the missing-view exception.
        return new FragmentReportErrorsBinding((LinearLayout) view, contactFormLayout, emailEditText, emailInputLayout, errorTypes, messageEditText, messageInputLayout, nameEditText, nameInputLayout, scrollView, toolbar);
    }

    /**
     * Returns the exception for the caller to throw. Its message is the fixed prefix plus the
     * resource name that getResourceName reports for id.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
