/*
 * Bundles the delete-all, sort and view-mode buttons and the item-count text of one button strip.
 * All of them arrive as constructor arguments already found, with no lookup and no null check
 * here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBinding;

/**
 * The buttons and the item count of action_buttons_layout, merged into their ActionButtonsLayout.
 */
public final class ActionButtonsLayoutBinding implements ViewBinding {
    /**
     * root is a plain View rather than a layout class, so getRoot returns whichever host view the
     * caller passed in.
     */
    public final View root;
    public final MaterialButton buttonDeleteAll;
    public final MaterialButton buttonSort;
    public final MaterialButton buttonViewMode;
    public final TextView textItemsCount;

    public ActionButtonsLayoutBinding(View root, MaterialButton buttonDeleteAll, MaterialButton buttonSort,
                                      MaterialButton buttonViewMode, TextView textItemsCount) {
        this.root = root;
        this.buttonDeleteAll = buttonDeleteAll;
        this.buttonSort = buttonSort;
        this.buttonViewMode = buttonViewMode;
        this.textItemsCount = textItemsCount;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
