/*
 * Binding whose root is a FragmentContainerView. getRoot returns the same instance that was passed
 * to the constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;

public final class FragmentContainerBinding implements ViewBinding {

    public final FragmentContainerView container;

    public FragmentContainerBinding(FragmentContainerView view) {
        this.container = view;
    }

    @Override
    public View getRoot() {
        return this.container;
    }
}
