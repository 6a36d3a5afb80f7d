package it.mivenia.android.core.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import it.mivenia.android.widget.FormTextInputEditText;
import lu.lorbevan.android.R;

public final class FragmentReportUserBinding implements q5.a_2 {
    public final LinearLayout rootView;
    public final MaterialButton btnConfirmContainer;
    public final FormTextInputEditText messageEditText;
    public final View userReportingReasons;

    public FragmentReportUserBinding(LinearLayout rootView, MaterialButton btnConfirmContainer, FormTextInputEditText messageEditText, View userReportingReasons) {
        this.rootView = rootView;
        this.btnConfirmContainer = btnConfirmContainer;
        this.messageEditText = messageEditText;
        this.userReportingReasons = userReportingReasons;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentReportUserBinding bind(View view) {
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
        View userReportingReasons = ViewBindings.findChildViewById(view, id);
        if (userReportingReasons == null) {
            throw missing(view, id);
        }
        return new FragmentReportUserBinding((LinearLayout) view, btnConfirmContainer, messageEditText, userReportingReasons);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
