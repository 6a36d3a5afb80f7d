package app.ui.binding;

import android.view.View;

/**
 * Minimal binding around a single view, which getRoot returns.
 */
public final class ViewWrapperBinding implements q5.a_2 {
    public final View root;

    public ViewWrapperBinding(View root) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
