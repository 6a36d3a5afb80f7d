/*
 * Pairs a row's root with its MaterialCheckBox and label text. The constructor stores the three
 * views as given, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import com.google.android.material.checkbox.MaterialCheckBox;
import androidx.viewbinding.ViewBinding;

public final class CheckableRowBinding implements ViewBinding {
    public final View rootView;
    public final MaterialCheckBox checkBox;
    public final TextView label;

    public CheckableRowBinding(View rootView, MaterialCheckBox checkBox, TextView label) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.label = label;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
