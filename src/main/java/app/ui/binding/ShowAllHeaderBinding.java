/*
 * Binds a header row made of a LinearLayout root, a show-all MaterialButton and a title TextView.
 * bind finds the button and then the title under the given view, casts the view to LinearLayout
 * and builds the binding. getRoot returns that root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import analytics.braze.SearchUtils;

import lu.lorbevan.android.R;

import androidx.viewbinding.ViewBinding;

public final class ShowAllHeaderBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialButton showAllView;
    public final TextView titleView;

    public ShowAllHeaderBinding(LinearLayout rootView, MaterialButton showAllView, TextView titleView) {
        this.rootView = rootView;
        this.showAllView = showAllView;
        this.titleView = titleView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }


    public static ShowAllHeaderBinding bind(View view) {
        // Updated before each lookup so the exception names the first missing id, for example
        // title_view when the button exists but the title does not.
        int i = R.id.show_all_view;
        MaterialButton materialButton = (MaterialButton) SearchUtils.findViewByIdRecursive(R.id.show_all_view, view);
        if (materialButton != null) {
            i = R.id.title_view;
            TextView textView = (TextView) SearchUtils.findViewByIdRecursive(R.id.title_view, view);
            if (textView != null) {
                return new ShowAllHeaderBinding((LinearLayout) view, materialButton, textView);
            }
        }
        // Thrown only when a lookup yields null. A root that is not a LinearLayout instead fails
        // at the cast with ClassCastException.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
