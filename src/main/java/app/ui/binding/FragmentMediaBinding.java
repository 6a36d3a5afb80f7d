/*
 * Holds a toolbar, a tab layout and a ViewPager2 under a ConstraintLayout root so the code showing
 * this screen can reach all three from one object.
 */
package app.ui.binding;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentMediaBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TabLayout tabLayout;
    public final MaterialToolbar toolbar;
    public final ViewPager2 viewPager;

    /**
     * Stores references only; no adapter is set on the pager and the tabs are not linked to it
     * here.
     */
    public FragmentMediaBinding(ConstraintLayout rootView, TabLayout tabLayout, MaterialToolbar toolbar, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
