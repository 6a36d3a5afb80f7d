/*
 * bind is the only way to obtain one: it looks up the title and show-all texts by id under an
 * existing root and throws a NullPointerException naming the first id it cannot find.
 * HomepageSectionViewBinding calls it on the header view it finds, so a missing title or show-all
 * text ends that outer bind as well.
 */
package lu.lorbevan.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the header included in homepage_section_view: its title and show-all text.
 */
public final class HomepageHeaderLayoutBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView title;
    public final TextView showAllView;

    public HomepageHeaderLayoutBinding(LinearLayout rootView, TextView title, TextView showAllView) {
        this.rootView = rootView;
        this.title = title;
        this.showAllView = showAllView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * No inflate method here, so view must be an already inflated header root, a LinearLayout for
     * the cast below.
     */
    public static HomepageHeaderLayoutBinding bind(View view) {
        int id;
        id = R.id.title;
        TextView title = ViewBindings.findChildViewById(view, id);
        if (title == null) {
            throw missing(view, id);
        }
        id = R.id.show_all_view;
        TextView showAllView = ViewBindings.findChildViewById(view, id);
        if (showAllView == null) {
            throw missing(view, id);
        }
        return new HomepageHeaderLayoutBinding((LinearLayout) view, title, showAllView);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
