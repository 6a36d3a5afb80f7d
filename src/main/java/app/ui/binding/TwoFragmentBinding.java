/*
 * Holds two fragment container views and treats the primary one as the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

public final class TwoFragmentBinding implements ViewBinding {

    public final FragmentContainerView primaryFragment;
    public final FragmentContainerView secondaryFragment;

    public TwoFragmentBinding(
            FragmentContainerView primaryFragment,
            FragmentContainerView secondaryFragment) {
        this.primaryFragment = primaryFragment;
        this.secondaryFragment = secondaryFragment;
    }

    /**
     * Returns the primary container, so the secondary one is reachable only through its field.
     */
    @Override
    public View getRoot() {
        return primaryFragment;
    }
}
