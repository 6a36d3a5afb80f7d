/*
 * Pairs a root view with a single MaterialButton; getRoot returns the root, and both views are
 * supplied by the caller.
 */
package app.ui.binding;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBinding;

public final class ButtonViewBinding implements ViewBinding {
    public final View root;
    public final MaterialButton button;

    public ButtonViewBinding(View root, MaterialButton button) {
        this.root = root;
        this.button = button;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
