/*
 * Holds a FragmentContainerView root, a second FragmentContainerView reference and an int type,
 * all fixed at construction; nothing here inflates or looks up views.
 */
package databinding;

import android.view.View;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentContainerBinding implements ViewBinding {
    public final FragmentContainerView rootView;
    public final FragmentContainerView fragmentContainer;
    /**
     * Stored as given and never read within this class.
     */
    public final int type;

    public FragmentContainerBinding(FragmentContainerView rootView, FragmentContainerView fragmentContainer, int type) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.type = type;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
