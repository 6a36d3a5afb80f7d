/*
 * Binding that wraps a single view and returns it unchanged from getRoot.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class RootOnlyBinding implements ViewBinding {
    public final View root;

    public RootOnlyBinding(View view) {
        this.root = view;
    }

    @Override
    public View getRoot() {
        return this.root;
    }

}
