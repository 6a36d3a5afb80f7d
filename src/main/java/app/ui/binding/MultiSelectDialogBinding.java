package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import lu.lorbevan.android.R;

public final class MultiSelectDialogBinding implements q5.a_2 {
    public final LinearLayout rootView;
    public final MaterialCheckBox anyValueCheckbox;
    public final MaterialButton buttonConfirm;
    public final MaterialCheckBox checkboxGroup;
    public final View multiSelectAllGroup;
    public final LinearLayout multiSelectRowContainerLayout;
    public final MaterialToolbar toolbar;

    public MultiSelectDialogBinding(LinearLayout rootView, MaterialCheckBox anyValueCheckbox, MaterialButton buttonConfirm, MaterialCheckBox checkboxGroup, View multiSelectAllGroup, LinearLayout multiSelectRowContainerLayout, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.anyValueCheckbox = anyValueCheckbox;
        this.buttonConfirm = buttonConfirm;
        this.checkboxGroup = checkboxGroup;
        this.multiSelectAllGroup = multiSelectAllGroup;
        this.multiSelectRowContainerLayout = multiSelectRowContainerLayout;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static MultiSelectDialogBinding bind(View view) {
        int id;
        id = R.id.any_value_checkbox;
        MaterialCheckBox anyValueCheckbox = ViewBindings.findChildViewById(view, id);
        if (anyValueCheckbox == null) {
            throw missing(view, id);
        }
        id = R.id.button_confirm;
        MaterialButton buttonConfirm = ViewBindings.findChildViewById(view, id);
        if (buttonConfirm == null) {
            throw missing(view, id);
        }
        id = R.id.checkbox_group;
        MaterialCheckBox checkboxGroup = ViewBindings.findChildViewById(view, id);
        if (checkboxGroup == null) {
            throw missing(view, id);
        }
        id = R.id.multi_select_all_group;
        View multiSelectAllGroup = ViewBindings.findChildViewById(view, id);
        if (multiSelectAllGroup == null) {
            throw missing(view, id);
        }
        id = R.id.multi_select_row_container_layout;
        LinearLayout multiSelectRowContainerLayout = ViewBindings.findChildViewById(view, id);
        if (multiSelectRowContainerLayout == null) {
            throw missing(view, id);
        }
        id = R.id.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar == null) {
            throw missing(view, id);
        }
        return new MultiSelectDialogBinding((LinearLayout) view, anyValueCheckbox, buttonConfirm, checkboxGroup, multiSelectAllGroup, multiSelectRowContainerLayout, toolbar);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
