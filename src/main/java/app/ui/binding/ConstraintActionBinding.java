/*
 * Holds a ConstraintLayout root and a MaterialButton inside it, and meets ViewBinding by returning
 * that root from getRoot. Both references are fixed at construction.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class ConstraintActionBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final MaterialButton actionButton;

    public ConstraintActionBinding(ConstraintLayout constraintLayout, MaterialButton materialButton) {
        this.rootLayout = constraintLayout;
        this.actionButton = materialButton;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }

}
