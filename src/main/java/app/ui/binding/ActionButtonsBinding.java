/*
 * Pairs a LinearLayout root with its ActionButtonsLayout child, and getRoot returns the
 * LinearLayout; with no bind method here, callers pass both views in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import it.mivenia.android.widget.ActionButtonsLayout;
import androidx.viewbinding.ViewBinding;

public final class ActionButtonsBinding implements ViewBinding {
    public final LinearLayout root;
    public final ActionButtonsLayout actionButtons;

    public ActionButtonsBinding(LinearLayout root, ActionButtonsLayout actionButtons) {
        this.root = root;
        this.actionButtons = actionButtons;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
