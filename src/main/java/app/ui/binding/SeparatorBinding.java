/*
 * Pairs a root view with a separator view and an int type, each stored as given. getRoot returns
 * rootView, not separator.
 */
package app.ui.binding;

import android.view.View;
import androidx.viewbinding.ViewBinding;

public final class SeparatorBinding implements ViewBinding {
    public final View rootView;
    public final View separator;
    public final int type;

    public SeparatorBinding(View rootView, View separator, int type) {
        this.rootView = rootView;
        this.separator = separator;
        this.type = type;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
