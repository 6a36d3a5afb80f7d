/*
 * Binds a registration screen laid out in a LinearLayout root with a bottom text bar, a
 * NestedScrollView, a toolbar and a ViewPager2. Its bind looks up these four children by id in
 * that order and hands them to the constructor, failing with a named NullPointerException on the
 * first absent one. It has no inflate method, so the caller inflates the layout and passes the
 * root in.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.MaterialToolbar;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class RegistrationFragmentLayoutBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView bottomBar;
    public final NestedScrollView scrollView;
    public final MaterialToolbar toolbar;
    public final ViewPager2 viewPager;

    public RegistrationFragmentLayoutBinding(LinearLayout rootView, TextView bottomBar, NestedScrollView scrollView, MaterialToolbar toolbar, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.bottomBar = bottomBar;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Only the first missing id is reported: if both toolbar and view_pager were absent, the throw
     * at the toolbar check ends the method before view_pager is tried.
     */
    public static RegistrationFragmentLayoutBinding bind(View view) {
        int id;
        id = R.id.bottom_bar;
        TextView bottomBar = ViewBindings.findChildViewById(view, id);
        if (bottomBar == null) {
            throw missing(view, id);
        }
        id = R.id.scroll_view;
        NestedScrollView scrollView = ViewBindings.findChildViewById(view, id);
        if (scrollView == null) {
            throw missing(view, id);
        }
        id = R.id.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar == null) {
            throw missing(view, id);
        }
        id = R.id.view_pager;
        ViewPager2 viewPager = ViewBindings.findChildViewById(view, id);
        if (viewPager == null) {
            throw missing(view, id);
        }
        // Cast last, after all lookups; a root that is not a LinearLayout throws
        // ClassCastException here.
        return new RegistrationFragmentLayoutBinding((LinearLayout) view, bottomBar, scrollView, toolbar, viewPager);
    }

    /**
     * Resolves the id to its resource name through the view's Resources so the message is
     * readable.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
