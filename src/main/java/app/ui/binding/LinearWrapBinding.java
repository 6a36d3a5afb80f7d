package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Holds only a LinearLayout, which getRoot returns.
 */
public final class LinearWrapBinding implements q5.a_2 {
    public final LinearLayout root;

    public LinearWrapBinding(LinearLayout frameLayout) {
        this.root = frameLayout;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
