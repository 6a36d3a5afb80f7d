/*
 * Holds two views of a row. getRoot returns leftView, cast to LinearLayout for variant 0 and to
 * TextView for any other variant, so leftView must match the chosen variant.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class SplitRowBinding implements ViewBinding {
    public final int variant;
    public final View leftView;
    public final View rightView;

    public SplitRowBinding(View left, View right, int v) {
        this.variant = v;
        this.leftView = left;
        this.rightView = right;
    }

    @Override
    public View getRoot() {
        switch (this.variant) {
            case 0:
                return (LinearLayout) this.leftView;
            default:
                return (TextView) this.leftView;
        }
    }
}
