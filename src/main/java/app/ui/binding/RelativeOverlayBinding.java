/*
 * Holds a root, two child views, a caption TextView and an untyped extra object. getRoot returns
 * the root uncast for variant 0 and as a RelativeLayout for every other value.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class RelativeOverlayBinding implements ViewBinding {
    public final int variant;
    public final View contentView;
    public final View secondaryView;
    public final View footerView;
    public final TextView captionText;
    public final Object extra;

    /**
     * Arguments are shifted by one against their names: content becomes secondaryView, secondary
     * becomes footerView, footer becomes captionText and caption becomes extra.
     */
    public RelativeOverlayBinding(View view, View content, View secondary, TextView footer, Object caption, int v) {
        this.variant = v;
        this.contentView = view;
        this.secondaryView = content;
        this.footerView = secondary;
        this.captionText = footer;
        this.extra = caption;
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
