/*
 * Holds a content root, an overlay view and a ProgressBar. Variant 0 returns the root as a plain
 * View, while any other variant casts it to RelativeLayout, which throws ClassCastException if the
 * root is of another type.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class ProgressOverlayBinding implements ViewBinding {
    public final int variant;
    public final View contentView;
    public final View overlayView;
    public final ProgressBar progressBar;

    public ProgressOverlayBinding(View view, View overlay, ProgressBar progress, int v) {
        this.variant = v;
        this.contentView = view;
        this.overlayView = overlay;
        this.progressBar = progress;
    }

    @Override
    public View getRoot() {
        switch (this.variant) {
            case 0:
                return this.contentView;
            default:
                return (RelativeLayout) this.contentView;
        }
    }

}
