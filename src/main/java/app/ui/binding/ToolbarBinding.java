package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * getRoot returns the FrameLayout rather than the toolbar field.
 */
public final class ToolbarBinding implements q5.a_2 {
    public final FrameLayout root;
    public final MaterialToolbar toolbar;

    public ToolbarBinding(FrameLayout root, MaterialToolbar toolbar) {
        this.root = root;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
