/*
 * Groups the views of a feedback form: toolbar, scroll view, report type choice, email and message
 * fields with their input layouts, and attachment controls. It also holds one nested binding for
 * the contact section. The constructor stores each argument as given, and getRoot returns the
 * outer LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.core.widget.NestedScrollView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import it.mivenia.android.feedback.presentation.widget.FeedbackRadioTextGroup;
import it.mivenia.android.widget.FormTextInputEditText;
import it.mivenia.android.widget.FormTextInputLayout;
import androidx.viewbinding.ViewBinding;

public final class SendFeedbackFragmentBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialButton buttonAttachImage;
    public final ChipGroup chipGroupAttachments;
    /**
     * contactForm is another binding rather than a view, so its widgets are reached through its
     * own fields and its view through its getRoot.
     */
    public final ConsentBinding contactForm;
    public final FormTextInputEditText editTextEmail;
    public final FormTextInputEditText editTextMessage;
    public final LinearLayout layoutAttachment;
    public final FeedbackRadioTextGroup radioGroup;
    public final LinearLayout reportTypeContainer;
    public final NestedScrollView scrollView;
    public final FormTextInputLayout layoutEmail;
    public final FormTextInputLayout layoutDescription;
    public final MaterialToolbar toolbar;

    /**
     * Thirteen arguments in field order. Several share a type: three LinearLayouts, two
     * FormTextInputEditTexts and two FormTextInputLayouts. Swapping editTextEmail and
     * editTextMessage, for example, is still accepted and would wire each field to the other's
     * role. A new view means changing the fields, this parameter list and its callers together.
     */
    public SendFeedbackFragmentBinding(LinearLayout rootView, MaterialButton buttonAttachImage, ChipGroup chipGroupAttachments, ConsentBinding contactForm, FormTextInputEditText editTextEmail, FormTextInputEditText editTextMessage, LinearLayout layoutAttachment, FeedbackRadioTextGroup radioGroup, LinearLayout reportTypeContainer, NestedScrollView scrollView, FormTextInputLayout layoutEmail, FormTextInputLayout layoutDescription, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.buttonAttachImage = buttonAttachImage;
        this.chipGroupAttachments = chipGroupAttachments;
        this.contactForm = contactForm;
        this.editTextEmail = editTextEmail;
        this.editTextMessage = editTextMessage;
        this.layoutAttachment = layoutAttachment;
        this.radioGroup = radioGroup;
        this.reportTypeContainer = reportTypeContainer;
        this.scrollView = scrollView;
        this.layoutEmail = layoutEmail;
        this.layoutDescription = layoutDescription;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
