/*
 * Pairs a LinearLayout root with a single TextView label; getRoot returns the LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

public final class LabelBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView label;

    public LabelBinding(LinearLayout root, TextView label) {
        this.root = root;
        this.label = label;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
