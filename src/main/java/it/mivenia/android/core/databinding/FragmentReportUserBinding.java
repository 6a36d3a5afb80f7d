/*
 * Holds typed references to the views of a report form whose root is a LinearLayout: a confirm
 * button, a message field with its input layout, a reason picker, a toolbar and a scroll view.
 * bind looks up each child by resource id in a fixed order and stops at the first absent one by
 * throwing the exception built by missing. Only after all six are found does it cast the root and
 * call the constructor, which stores what it is given without checks.
 */
package it.mivenia.android.core.databinding;

import androidx.core.widget.NestedScrollView;
import com.google.android.material.appbar.MaterialToolbar;
import it.mivenia.android.widget.FormTextInputLayout;
import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import it.mivenia.android.ad.detail.report.presentation.AdErrorTypePicker;
import it.mivenia.android.widget.FormTextInputEditText;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class FragmentReportUserBinding implements ViewBinding {
    /**
     * The view passed to bind and returned by getRoot, not one of the looked-up children.
     */
    public final LinearLayout rootView;
    public final MaterialButton btnConfirmContainer;
    public final FormTextInputEditText messageEditText;
    public final AdErrorTypePicker userReportingReasons;
    public final FormTextInputLayout messageLayout;
    public final MaterialToolbar toolbar;
    public final NestedScrollView scrollView;

    public FragmentReportUserBinding(LinearLayout rootView, MaterialButton btnConfirmContainer, FormTextInputEditText messageEditText, AdErrorTypePicker userReportingReasons, FormTextInputLayout messageLayout, MaterialToolbar toolbar, NestedScrollView scrollView) {
        this.rootView = rootView;
        this.btnConfirmContainer = btnConfirmContainer;
        this.messageEditText = messageEditText;
        this.userReportingReasons = userReportingReasons;
        this.messageLayout = messageLayout;
        this.toolbar = toolbar;
        this.scrollView = scrollView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Throws a NullPointerException naming the first id not found under the root, and the lookups
     * after it never run. Because findChildViewById is generic, a view found under an id but of
     * another class fails with a ClassCastException at the assignment.
     */
    public static FragmentReportUserBinding bind(View view) {
        // Reused for every lookup so that the throw reports the id currently being searched.
        int id;
        id = R.id.btn_confirm_container;
        MaterialButton btnConfirmContainer = ViewBindings.findChildViewById(view, id);
        if (btnConfirmContainer == null) {
            throw missing(view, id);
        }
        id = R.id.message_edit_text;
        FormTextInputEditText messageEditText = ViewBindings.findChildViewById(view, id);
        if (messageEditText == null) {
            throw missing(view, id);
        }
        id = R.id.user_reporting_reasons;
        AdErrorTypePicker userReportingReasons = ViewBindings.findChildViewById(view, id);
        if (userReportingReasons == null) {
            throw missing(view, id);
        }
        id = R.id.message_layout;
        FormTextInputLayout messageLayout = ViewBindings.findChildViewById(view, id);
        if (messageLayout == null) {
            throw missing(view, id);
        }
        id = R.id.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar == null) {
            throw missing(view, id);
        }
        id = R.id.scroll_view;
        NestedScrollView scrollView = ViewBindings.findChildViewById(view, id);
        if (scrollView == null) {
            throw missing(view, id);
        }
        // The root cast comes last, so a root that is not a LinearLayout surfaces only after every
        // child has been found.
        return new FragmentReportUserBinding((LinearLayout) view, btnConfirmContainer, messageEditText, userReportingReasons, messageLayout, toolbar, scrollView);
    }

    private static NullPointerException missing(View view, int id) {
        // getResourceName gives the full package:type/entry form, so the message shows the layout
        // id's name rather than its int value.
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
