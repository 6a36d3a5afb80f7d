/*
 * Wraps a LinearLayout root together with a variant number. getRoot returns the root the same way
 * for every variant.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class VariantLinearBinding implements ViewBinding {
    public final int variant;
    public final LinearLayout rootLayout;

    public VariantLinearBinding(LinearLayout view, int v) {
        this.variant = v;
        this.rootLayout = view;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }

}
