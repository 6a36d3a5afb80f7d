/*
 * Holds the views of the activity_ads_list layout: the CoordinatorLayout root, its app bar and its
 * toolbar. Both inflate overloads end in bind, which looks up each required child by id and throws
 * a NullPointerException naming the first one it cannot find, so a binding that bind returns has
 * every field set.
 */
package lu.lorbevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class ActivityAdsListBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final AppBarLayout appbar;
    public final MaterialToolbar toolbar;

    public ActivityAdsListBinding(CoordinatorLayout rootView, AppBarLayout appbar, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityAdsListBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes from the XML are ignored, as
        // LayoutInflater has no container to build layout parameters for.
        return inflate(inflater, null, false);
    }

    public static ActivityAdsListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets parent shape the layout parameters without adding
        // the view; adding is done just below, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_ads_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAdsListBinding bind(View view) {
        int id;
        // Checked in order appbar then toolbar; only the first missing one is reported.
        id = R.id.appbar;
        AppBarLayout appbar = ViewBindings.findChildViewById(view, id);
        if (appbar == null) {
            throw missing(view, id);
        }
        id = R.id.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar == null) {
            throw missing(view, id);
        }
        return new ActivityAdsListBinding((CoordinatorLayout) view, appbar, toolbar);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
