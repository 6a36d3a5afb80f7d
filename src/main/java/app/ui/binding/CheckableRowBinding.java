package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import com.google.android.material.checkbox.MaterialCheckBox;

public final class CheckableRowBinding implements q5.a_2 {
    public final View rootView;
    public final MaterialCheckBox rowCheckbox;
    public final TextView rowText;

    public CheckableRowBinding(View rootView, MaterialCheckBox rowCheckbox, TextView rowText) {
        this.rootView = rootView;
        this.rowCheckbox = rowCheckbox;
        this.rowText = rowText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
