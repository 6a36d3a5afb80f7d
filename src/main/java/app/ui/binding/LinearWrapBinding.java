/*
 * Wraps a single LinearLayout, which getRoot returns as the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;

public final class LinearWrapBinding implements ViewBinding {
    public final LinearLayout root;

    public LinearWrapBinding(LinearLayout frameLayout) {
        this.root = frameLayout;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
