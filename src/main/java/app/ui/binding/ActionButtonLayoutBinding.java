/*
 * Holds one action-button layout's views: a ConstraintLayout root, a mark-all-as-read button and a
 * notifications counter text. The constructor stores each argument unchanged, and getRoot returns
 * the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBinding;

public final class ActionButtonLayoutBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final MaterialButton markAllAsReadButton;
    public final TextView notificationsCounter;
    /**
     * type is stored exactly as passed, and nothing in this class reads it or limits its range.
     */
    public final int type;

    public ActionButtonLayoutBinding(ConstraintLayout rootView, MaterialButton markAllAsReadButton, TextView notificationsCounter, int type) {
        this.rootView = rootView;
        this.markAllAsReadButton = markAllAsReadButton;
        this.notificationsCounter = notificationsCounter;
        this.type = type;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
