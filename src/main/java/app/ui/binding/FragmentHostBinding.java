package app.ui.binding;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;

public final class FragmentHostBinding implements q5.a_2 {
    public final FragmentContainerView primaryFragment;
    public final FragmentContainerView secondaryFragment;

    public FragmentHostBinding(
            FragmentContainerView primaryFragment,
            FragmentContainerView secondaryFragment) {
        this.primaryFragment = primaryFragment;
        this.secondaryFragment = secondaryFragment;
    }

    /**
     * The first container is the root; the second is only held as a field.
     */
    @Override
    public View getRoot() {
        return primaryFragment;
    }
}
