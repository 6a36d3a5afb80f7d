package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import analytics.braze.SearchUtils;

import lu.lorbevan.android.R;

import androidx.viewbinding.ViewBinding;

public final class ShowAllHeaderBinding implements ViewBinding {
    public final int variant;
    public final View rootView;
    public final Object titleText;
    public final View showAllButton;

    public ShowAllHeaderBinding(View view, Object title, View footer, int v) {
        this.variant = v;
        this.rootView = view;
        this.titleText = title;
        this.showAllButton = footer;
    }

    @Override
    public View getRoot() {
        // Variants 0 and 1 return rootView uncast; any other value needs a LinearLayout.
        switch (this.variant) {
            case 0:
            case 1:
                return this.rootView;
        }
        return (LinearLayout) this.rootView;
    }

    /** The title TextView, which bind stores in showAllButton. */
    public TextView getTitleView() {
        return (TextView) this.showAllButton;
    }

    /** The "show all" button, which bind stores in titleText. */
    public MaterialButton getShowAllView() {
        return (MaterialButton) this.titleText;
    }

    /**
     * show_all_view is looked up before title_view, and both are required.
     */
    public static ShowAllHeaderBinding bind(View view) {
        int i = R.id.show_all_view;
        MaterialButton materialButton = (MaterialButton) SearchUtils.findViewByIdRecursive(R.id.show_all_view, view);
        if (materialButton != null) {
            i = R.id.title_view;
            TextView textView = (TextView) SearchUtils.findViewByIdRecursive(R.id.title_view, view);
            if (textView != null) {
                // Variant 2. Following the constructor's argument order, the button goes into
                // titleText and the title TextView goes into showAllButton.
                return new ShowAllHeaderBinding((LinearLayout) view, materialButton, textView, 2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
