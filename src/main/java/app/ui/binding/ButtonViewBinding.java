package app.ui.binding;

import android.view.View;

import com.google.android.material.button.MaterialButton;

/**
 * Pairs a root view with one MaterialButton; getRoot returns the root.
 */
public final class ButtonViewBinding implements q5.a_2 {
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
