package app.ui.binding;

import android.view.View;

public final class SeparatorBinding implements q5.a_2 {
    public final View rootView;
    public final View separatorLayout;
    public final int type;

    public SeparatorBinding(View rootView, View separatorLayout, int type) {
        this.rootView = rootView;
        this.separatorLayout = separatorLayout;
        this.type = type;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
