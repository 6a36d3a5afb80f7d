/*
 * Holds the views of the homepage_section_view layout: a LinearLayout root, the included header as
 * its own HomepageHeaderLayoutBinding, the items container and the separator wrapped in a
 * SeparatorBinding. bind finds each by id under the root in that order; the header is bound in
 * full, so its title and show-all text are checked too, while the separator's children are not.
 */
package lu.lorbevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.SeparatorBinding;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class HomepageSectionViewBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final HomepageHeaderLayoutBinding homepageHeaderLayout;
    public final LinearLayout itemsContainer;
    public final SeparatorBinding separatorLayout;

    public HomepageSectionViewBinding(LinearLayout rootView, HomepageHeaderLayoutBinding homepageHeaderLayout, LinearLayout itemsContainer, SeparatorBinding separatorLayout) {
        this.rootView = rootView;
        this.homepageHeaderLayout = homepageHeaderLayout;
        this.itemsContainer = itemsContainer;
        this.separatorLayout = separatorLayout;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates against parent for layout parameters and adds the root only when attachToParent is
     * true, which needs a non-null parent.
     */
    public static HomepageSectionViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.homepage_section_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HomepageSectionViewBinding bind(View view) {
        int id;
        id = R.id.homepage_header_layout;
        View homepageHeaderLayoutView = ViewBindings.findChildViewById(view, id);
        if (homepageHeaderLayoutView == null) {
            throw missing(view, id);
        }
        // The nested bind runs before items_container is looked up, so a header missing its title
        // fails here, with a message naming title rather than any id of this layout.
        HomepageHeaderLayoutBinding homepageHeaderLayout = HomepageHeaderLayoutBinding.bind(homepageHeaderLayoutView);
        id = R.id.items_container;
        LinearLayout itemsContainer = ViewBindings.findChildViewById(view, id);
        if (itemsContainer == null) {
            throw missing(view, id);
        }
        id = R.id.separator_layout;
        View separatorLayoutView = ViewBindings.findChildViewById(view, id);
        if (separatorLayoutView == null) {
            throw missing(view, id);
        }
        SeparatorBinding separatorLayout = new SeparatorBinding(separatorLayoutView, separatorLayoutView, 0);
        return new HomepageSectionViewBinding((LinearLayout) view, homepageHeaderLayout, itemsContainer, separatorLayout);
    }

    /**
     * Each message gives the full resource name of the id that was not found.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
