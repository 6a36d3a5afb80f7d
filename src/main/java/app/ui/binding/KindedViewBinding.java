/*
 * Wraps one root view with an int kind supplied by the caller; getRoot returns the view.
 */
package app.ui.binding;

import android.view.View;
import androidx.viewbinding.ViewBinding;

public final class KindedViewBinding implements ViewBinding {
    public final int kind;
    public final View root;

    public KindedViewBinding(int kind, View root) {
        this.kind = kind;
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
