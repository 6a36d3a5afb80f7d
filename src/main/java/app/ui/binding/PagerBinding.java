/*
 * Holds a RelativeLayout root and the ViewPager2 inside it. getRoot returns the root, and both
 * references are fixed at construction.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;

public final class PagerBinding implements ViewBinding {
    public final RelativeLayout rootLayout;
    public final ViewPager2 pager;

    public PagerBinding(RelativeLayout view, ViewPager2 pager) {
        this.rootLayout = view;
        this.pager = pager;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }

}
