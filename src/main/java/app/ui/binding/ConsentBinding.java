/*
 * Puts the views of two consent-related layouts behind one ViewBinding type. bind checks a confirm
 * button and a privacy checkbox under a LinearLayout root and builds variant 0. bindRegistration
 * checks a registration container, a text frame and a text view, then builds variant 1 through the
 * four-argument constructor. Both factories track the id being looked up, so the thrown
 * NullPointerException names the first missing view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import it.mivenia.android.widget.ImmoCheckBox;

import analytics.braze.SearchUtils;

import lu.lorbevan.android.R;

import androidx.viewbinding.ViewBinding;

public final class ConsentBinding implements ViewBinding {
    /**
     * 0 when built by bind and 1 when built by the four-argument constructor. Any other value
     * skips the LinearLayout cast in getRoot.
     */
    public final int variant;
    public final View rootLayout;
    /**
     * Declared as View because bindRegistration stores a FrameLayout here, while bind stores a
     * MaterialButton.
     */
    public final View confirmButton;
    public final View consentLayout;
    public final TextView statusText;

    public ConsentBinding(View view, MaterialButton materialButton, View view2, Button button, int v) {
        this.variant = v;
        this.rootLayout = view;
        this.confirmButton = materialButton;
        this.consentLayout = view2;
        this.statusText = button;
    }

    @Override
    public View getRoot() {
        switch (this.variant) {
            case 0:
            case 1:
                // Both known variants require a LinearLayout root, otherwise the cast throws
                // ClassCastException.
                return (LinearLayout) rootLayout;
            default:
                return rootLayout;
        }
    }

    public static ConsentBinding bind(View view) {
        int i = R.id.button_confirm;
        MaterialButton materialButton = (MaterialButton) SearchUtils.findViewByIdRecursive(R.id.button_confirm, view);
        if (materialButton != null) {
            LinearLayout linearLayout = (LinearLayout) view;
            i = R.id.privacy_consent_checkbox;
            ImmoCheckBox immoCheckBox = (ImmoCheckBox) SearchUtils.findViewByIdRecursive(R.id.privacy_consent_checkbox, view);
            if (immoCheckBox != null) {
                // The root LinearLayout is passed twice, as both root and consentLayout, and the
                // checkbox fills statusText.
                return new ConsentBinding(linearLayout, materialButton, linearLayout, immoCheckBox, 0);
            }
        }
        // i holds the id of the lookup that returned null, for example privacy_consent_checkbox
        // when only the button was found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ConsentBinding bindRegistration(View view) {
        int i = R.id.container_registration;
        LinearLayout linearLayout = (LinearLayout) SearchUtils.findViewByIdRecursive(R.id.container_registration, view);
        if (linearLayout != null) {
            i = R.id.not_registered_text_layout;
            FrameLayout frameLayout = (FrameLayout) SearchUtils.findViewByIdRecursive(R.id.not_registered_text_layout, view);
            if (frameLayout != null) {
                i = R.id.text_registration;
                TextView textView = (TextView) SearchUtils.findViewByIdRecursive(R.id.text_registration, view);
                if (textView != null) {
                    return new ConsentBinding((LinearLayout) view, linearLayout, frameLayout, textView);
                }
            }
        }
        // Names the first of the three registration ids whose lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Maps its arguments across: the FrameLayout lands in confirmButton and the inner LinearLayout
     * in consentLayout. The variant is fixed at 1.
     */
    public ConsentBinding(LinearLayout linearLayout, LinearLayout linearLayout2, FrameLayout frameLayout, TextView textView) {
        this.variant = 1;
        this.rootLayout = linearLayout;
        this.consentLayout = linearLayout2;
        this.confirmButton = frameLayout;
        this.statusText = textView;
    }
}
