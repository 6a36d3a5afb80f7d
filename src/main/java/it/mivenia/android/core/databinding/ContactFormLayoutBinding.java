/*
 * Resolves the two controls under a LinearLayout root by id, checkbox first and then send button,
 * and wraps them with the root. A missing control ends binding with a NullPointerException that
 * names its resource. The root is cast only after both controls are found.
 */
package it.mivenia.android.core.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import it.mivenia.android.widget.ImmoCheckBox;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the report form's contact part: the privacy consent checkbox and the send button.
 */
public final class ContactFormLayoutBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImmoCheckBox privacyConsentCheckbox;
    public final MaterialButton sendButton;

    public ContactFormLayoutBinding(LinearLayout rootView, ImmoCheckBox privacyConsentCheckbox, MaterialButton sendButton) {
        this.rootView = rootView;
        this.privacyConsentCheckbox = privacyConsentCheckbox;
        this.sendButton = sendButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * A layout that holds the checkbox under another id fails at the first check, before the send
     * button is looked up. A view with the right id but a different type fails the assignment with
     * ClassCastException.
     */
    public static ContactFormLayoutBinding bind(View view) {
        int id;
        id = R.id.privacy_consent_checkbox;
        ImmoCheckBox privacyConsentCheckbox = ViewBindings.findChildViewById(view, id);
        if (privacyConsentCheckbox == null) {
            throw missing(view, id);
        }
        id = R.id.send_button;
        MaterialButton sendButton = ViewBindings.findChildViewById(view, id);
        if (sendButton == null) {
            throw missing(view, id);
        }
        return new ContactFormLayoutBinding((LinearLayout) view, privacyConsentCheckbox, sendButton);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
