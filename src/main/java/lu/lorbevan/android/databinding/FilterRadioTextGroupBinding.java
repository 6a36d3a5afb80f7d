/*
 * Holds the views of the filter_radio_text_group layout, whose content is inflated into a required
 * parent that then becomes the root. bind finds the section title layout and the RadioTextGroup
 * among the root's children; the title is kept only as a ViewWrapperBinding around that view, so
 * none of its own children are checked here.
 */
package lu.lorbevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.ViewWrapperBinding;
import it.mivenia.android.filters.presentation.widget.RadioTextGroup;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class FilterRadioTextGroupBinding implements ViewBinding {
    public final View rootView;
    public final ViewWrapperBinding filterSectionTitleLayout;
    public final RadioTextGroup radioTextGroup;

    public FilterRadioTextGroupBinding(View rootView, ViewWrapperBinding filterSectionTitleLayout, RadioTextGroup radioTextGroup) {
        this.rootView = rootView;
        this.filterSectionTitleLayout = filterSectionTitleLayout;
        this.radioTextGroup = radioTextGroup;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FilterRadioTextGroupBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A null parent is rejected before inflating, since the two-argument
        // LayoutInflater.inflate adds the layout's views to the parent at once.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.filter_radio_text_group, parent);
        return bind(parent);
    }

    public static FilterRadioTextGroupBinding bind(View view) {
        int id;
        id = R.id.filter_section_title_layout;
        View filterSectionTitleLayoutView = ViewBindings.findChildViewById(view, id);
        if (filterSectionTitleLayoutView == null) {
            throw missing(view, id);
        }
        // Wrapping happens only after the null check, so the wrapper is never built around a
        // missing view.
        ViewWrapperBinding filterSectionTitleLayout = new ViewWrapperBinding(filterSectionTitleLayoutView);
        id = R.id.radio_text_group;
        RadioTextGroup radioTextGroup = ViewBindings.findChildViewById(view, id);
        if (radioTextGroup == null) {
            throw missing(view, id);
        }
        // When called from inflate, rootView is the parent, not a view created from the layout.
        return new FilterRadioTextGroupBinding(view, filterSectionTitleLayout, radioTextGroup);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
