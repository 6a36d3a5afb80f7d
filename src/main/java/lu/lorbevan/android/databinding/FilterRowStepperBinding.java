/*
 * Holds the views of the filter_row_stepper layout, inflated into a required parent that then
 * becomes the root. bind resolves the section title layout, wrapped in a ViewWrapperBinding, and
 * the StepperView among the root's children, throwing a NullPointerException that names the first
 * missing id.
 */
package lu.lorbevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.ViewWrapperBinding;
import it.mivenia.android.filters.presentation.widget.StepperView;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class FilterRowStepperBinding implements ViewBinding {
    public final View rootView;
    public final ViewWrapperBinding filterSectionTitleLayout;
    public final StepperView stepper;

    public FilterRowStepperBinding(View rootView, ViewWrapperBinding filterSectionTitleLayout, StepperView stepper) {
        this.rootView = rootView;
        this.filterSectionTitleLayout = filterSectionTitleLayout;
        this.stepper = stepper;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Rejects a null parent up front because LayoutInflater.inflate with a root attaches the views
     * to it; bind then runs on that same parent.
     */
    public static FilterRowStepperBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.filter_row_stepper, parent);
        return bind(parent);
    }

    public static FilterRowStepperBinding bind(View view) {
        int id;
        // The title is checked before the stepper, so when both are absent the message names
        // filter_section_title_layout.
        id = R.id.filter_section_title_layout;
        View filterSectionTitleLayoutView = ViewBindings.findChildViewById(view, id);
        if (filterSectionTitleLayoutView == null) {
            throw missing(view, id);
        }
        ViewWrapperBinding filterSectionTitleLayout = new ViewWrapperBinding(filterSectionTitleLayoutView);
        id = R.id.stepper;
        StepperView stepper = ViewBindings.findChildViewById(view, id);
        if (stepper == null) {
            throw missing(view, id);
        }
        return new FilterRowStepperBinding(view, filterSectionTitleLayout, stepper);
    }

    /**
     * The message carries the full resource name of the id that was not found.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
