package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import lu.lorbevan.android.R;

public final class LoadingButtonBinding implements q5.a_2 {
    public final ViewGroup root;
    public final TextView labelView;
    public final ImageView progressView;

    public LoadingButtonBinding(ViewGroup root, TextView labelView, ImageView progressView) {
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The label and progress image of loading_button, merged into their LoadingButton.
 */
public final class LoadingButtonBinding implements q5.a_2 {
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

    /**
     * Inflates the label and the progress view into parent, which becomes the binding's root.
     */
    public static LoadingButtonBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(R.layout.view_loading_button, parent);
        return bind(parent);
    }

    /**
     * Throws NullPointerException with the resource name when a view is missing.
     */
    public static LoadingButtonBinding bind(ViewGroup view) {
        int id = R.id.loading_button_label;
        final TextView labelView = (TextView) cm.e_2.u(id, view);
        if (labelView != null) {
            id = R.id.loading_button_progress;
            final ImageView progressView = (ImageView) cm.e_2.u(id, view);
            if (progressView != null) {
                return new LoadingButtonBinding(view, labelView, progressView);
            }
        }
        final String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
