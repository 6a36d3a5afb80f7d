/*
 * Holds the four views of the main screen layout and hands back the RelativeLayout as the
 * binding's root.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of activity_main: the tabs' bottom navigation, the fragment container and the placeholder
 * shown while a sync runs.
 */
public final class ActivityMainBinding implements ViewBinding {
    public final RelativeLayout root;
    public final BottomNavigationView bottomNavigation;
    public final FrameLayout container;
    public final LinearLayout placeholderSyncView;

    /**
     * Only stores the given references; it neither inflates nor checks them.
     */
    public ActivityMainBinding(RelativeLayout root, BottomNavigationView bottomNavigation, FrameLayout container,
            LinearLayout placeholderSyncView) {
        this.root = root;
        this.bottomNavigation = bottomNavigation;
        this.container = container;
        this.placeholderSyncView = placeholderSyncView;
    }

    /**
     * Exposes the root field through the ViewBinding contract, so code that knows only ViewBinding
     * can reach the layout's top view.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
