/*
 * Pairs a ConstraintLayout root with a LinearLayout footer. getRoot returns the root, and the
 * footer is exposed only through its public final field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ConstraintFooterBinding implements ViewBinding {
    public final ConstraintLayout constraintRoot;
    public final LinearLayout footerLayout;

    public ConstraintFooterBinding(ConstraintLayout constraintLayout, LinearLayout linearLayout) {
        this.constraintRoot = constraintLayout;
        this.footerLayout = linearLayout;
    }

    @Override
    public View getRoot() {
        return this.constraintRoot;
    }
}
