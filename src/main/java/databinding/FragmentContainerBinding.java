package databinding;

import android.view.View;
import androidx.fragment.app.FragmentContainerView;

public final class FragmentContainerBinding implements q5.a_2 {
    public final FragmentContainerView rootView;
    public final FragmentContainerView fragmentContainer;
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
