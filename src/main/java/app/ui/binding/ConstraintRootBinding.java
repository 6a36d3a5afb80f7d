/*
 * Binding for a layout whose only bound view is its ConstraintLayout root, which getRoot returns
 * unchanged.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ConstraintRootBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public ConstraintRootBinding(ConstraintLayout constraintLayout) {
        this.rootLayout = constraintLayout;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }

}
