/*
 * Stores the root passed in together with the label and progress image, and returns that root from
 * getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * The label and progress image of loading_button, merged into their LoadingButton.
 */
public final class LoadingButtonBinding implements ViewBinding {
    /**
     * Named root rather than rootView as in the other bindings, and typed only as View.
     */
    public final View root;
    public final TextView labelView;
    public final ImageView progressView;

    public LoadingButtonBinding(View root, TextView labelView, ImageView progressView) {
        this.root = root;
        this.labelView = labelView;
        this.progressView = progressView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
