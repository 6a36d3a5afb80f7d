package app.ui.binding;

import android.view.View;
import androidx.viewbinding.ViewBinding;

/**
 * type is stored as given; separator is the section's separator view and also the root.
 */
public final class SectionSeparatorBinding implements ViewBinding {
    public final int type;
    public final View separator;

    public SectionSeparatorBinding(int type, View separator) {
        this.type = type;
        this.separator = separator;
    }

    @Override
    public View getRoot() {
        return separator;
    }

    public static SectionSeparatorBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new SectionSeparatorBinding(0, view);
    }
}
