/*
 * Binds a multi-select filter panel whose NestedScrollView root holds an AnyValueCheckboxButton, a
 * group LinearLayout, a FilterCheckboxGroupLayout and a separator. bind verifies the four child
 * ids in order and only then casts the root to NestedScrollView. That same scroll view fills both
 * scrollView and contentScroll. getRoot returns scrollView directly.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import it.mivenia.android.filters.presentation.widget.AnyValueCheckboxButton;
import it.mivenia.android.filters.presentation.widget.FilterCheckboxGroupLayout;

import analytics.braze.SearchUtils;

import lu.lorbevan.android.R;

import androidx.viewbinding.ViewBinding;

public final class MultiSelectFilterBinding implements ViewBinding {
    /**
     * Same instance as contentScroll when built through bind. The constructor itself accepts two
     * distinct views.
     */
    public final NestedScrollView scrollView;
    public final AnyValueCheckboxButton anyValueCheckbox;
    public final LinearLayout multiSelectAllGroup;
    public final FilterCheckboxGroupLayout checkboxGroup;
    public final NestedScrollView contentScroll;

    public MultiSelectFilterBinding(NestedScrollView nestedScrollView, AnyValueCheckboxButton anyValueCheckboxButton, LinearLayout linearLayout, FilterCheckboxGroupLayout filterCheckboxGroupLayout, NestedScrollView nestedScrollView2) {
        this.scrollView = nestedScrollView;
        this.anyValueCheckbox = anyValueCheckboxButton;
        this.multiSelectAllGroup = linearLayout;
        this.checkboxGroup = filterCheckboxGroupLayout;
        this.contentScroll = nestedScrollView2;
    }

    @Override
    public View getRoot() {
        return this.scrollView;
    }

    /**
     * Child lookups happen before the root cast. A root of the wrong type with all children
     * present therefore fails with ClassCastException rather than the missing-view exception.
     */
    public static MultiSelectFilterBinding bind(View view) {
        // Tracks the id of the current lookup. If multi_select_all and multi_select_all_group
        // resolve but multi_select_checkboxes does not, the message names multi_select_checkboxes.
        int i = R.id.multi_select_all;
        AnyValueCheckboxButton anyValueCheckboxButton = (AnyValueCheckboxButton) SearchUtils.findViewByIdRecursive(R.id.multi_select_all, view);
        if (anyValueCheckboxButton != null) {
            i = R.id.multi_select_all_group;
            LinearLayout linearLayout = (LinearLayout) SearchUtils.findViewByIdRecursive(R.id.multi_select_all_group, view);
            if (linearLayout != null) {
                i = R.id.multi_select_checkboxes;
                FilterCheckboxGroupLayout filterCheckboxGroupLayout = (FilterCheckboxGroupLayout) SearchUtils.findViewByIdRecursive(R.id.multi_select_checkboxes, view);
                if (filterCheckboxGroupLayout != null) {
                    i = R.id.multi_select_separator;
                    // The separator is checked without a cast, so any View type passes this step.
                    if (SearchUtils.findViewByIdRecursive(R.id.multi_select_separator, view) != null) {
                        NestedScrollView nestedScrollView = (NestedScrollView) view;
                        return new MultiSelectFilterBinding(nestedScrollView, anyValueCheckboxButton, linearLayout, filterCheckboxGroupLayout, nestedScrollView);
                    }
                }
            }
        }
        // Thrown for the first required id that yields null, with its resource name from
        // getResourceName.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

}
