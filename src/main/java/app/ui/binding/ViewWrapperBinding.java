/*
 * Wraps a single view and hands it back as the root.
 */
package app.ui.binding;

import android.view.View;
import androidx.viewbinding.ViewBinding;

public final class ViewWrapperBinding implements ViewBinding {
    public final View root;

    public ViewWrapperBinding(View root) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
