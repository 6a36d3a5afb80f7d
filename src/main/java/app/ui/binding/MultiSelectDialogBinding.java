/*
 * Keeps ready references to the parts of a multi-select dialog: a toolbar, a confirm button and a
 * nested binding for a row container. bind finds each child by ID in order, and for the row
 * container it hands the found view on to MultiSelectFilterBinding.bind, so the dialog binding
 * exists only if the nested bind also succeeds. The view itself becomes the LinearLayout root that
 * getRoot returns.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class MultiSelectDialogBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialButton buttonConfirm;
    /**
     * A nested binding object, not a View; reach the container's own views through its fields.
     */
    public final MultiSelectFilterBinding multiSelectRowContainerLayout;
    public final MaterialToolbar toolbar;

    public MultiSelectDialogBinding(LinearLayout rootView, MaterialButton buttonConfirm, MultiSelectFilterBinding multiSelectRowContainerLayout, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.buttonConfirm = buttonConfirm;
        this.multiSelectRowContainerLayout = multiSelectRowContainerLayout;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static MultiSelectDialogBinding bind(View view) {
        int id;
        id = R.id.button_confirm;
        MaterialButton buttonConfirm = ViewBindings.findChildViewById(view, id);
        if (buttonConfirm == null) {
            throw missing(view, id);
        }
        id = R.id.multi_select_row_container_layout;
        // Kept as a plain View because it is passed straight on to the nested bind instead of
        // being stored.
        View multiSelectRowContainerLayoutView = ViewBindings.findChildViewById(view, id);
        if (multiSelectRowContainerLayoutView == null) {
            throw missing(view, id);
        }
        // Runs before the toolbar check, so an exception from the nested bind surfaces first, and
        // a missing toolbar is reported only after this step succeeds.
        MultiSelectFilterBinding multiSelectRowContainerLayout = MultiSelectFilterBinding.bind(multiSelectRowContainerLayoutView);
        id = R.id.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar == null) {
            throw missing(view, id);
        }
        // Throws ClassCastException if the bound view is not a LinearLayout.
        return new MultiSelectDialogBinding((LinearLayout) view, buttonConfirm, multiSelectRowContainerLayout, toolbar);
    }

    /**
     * Builds the exception for the caller to throw; the message names the ID through
     * getResourceName.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
