package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import app.ui.filter.CheckableRow;
import com.google.android.material.checkbox.MaterialCheckBox;

public final class CheckableRowBinding implements q5.a_2 {
    public final CheckableRow rootView;
    public final MaterialCheckBox rowCheckbox;
    public final TextView rowText;

    public CheckableRowBinding(CheckableRow rootView, MaterialCheckBox rowCheckbox, TextView rowText) {
        this.rootView = rootView;
        this.rowCheckbox = rowCheckbox;
        this.rowText = rowText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
