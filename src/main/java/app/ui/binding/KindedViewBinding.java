package app.ui.binding;

import android.view.View;

/**
 * kind is stored as given; getRoot ignores it and returns root.
 */
public final class KindedViewBinding implements q5.a_2 {
    public final int kind;
    public final View root;

    public KindedViewBinding(int kind, View root) {
        this.kind = kind;
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
