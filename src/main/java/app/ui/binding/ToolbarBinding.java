/*
 * Pairs a FrameLayout root with a MaterialToolbar child; getRoot returns the FrameLayout, and both
 * views are supplied by the caller.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.appbar.MaterialToolbar;
import androidx.viewbinding.ViewBinding;

public final class ToolbarBinding implements ViewBinding {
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
