package app.ui.binding;

import android.view.View;

public final class SectionSeparatorBinding implements q5.a_2 {
    public final int type;
    public final View sectionTopSeparator;

    public SectionSeparatorBinding(int type, View sectionTopSeparator) {
        this.type = type;
        this.sectionTopSeparator = sectionTopSeparator;
    }

    @Override
    public View getRoot() {
        return type;
    }
}
