/*
 * Holds a content view, an untyped extra object and a footer view. getRoot casts contentView to
 * RelativeLayout only for variant 4, and every other variant, 0 included, returns it uncast.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class VariantContentBinding implements ViewBinding {
    public final int variant;
    public final View contentView;
    /**
     * Object-typed, so callers cast it to whatever was stored for the variant.
     */
    public final Object extra;
    public final View footerView;

    public VariantContentBinding(View view, Object content, View secondary, int v) {
        this.variant = v;
        this.contentView = view;
        this.extra = content;
        this.footerView = secondary;
    }

    @Override
    public View getRoot() {
        switch (this.variant) {
            case 4:
                return (RelativeLayout) this.contentView;
            default:
                return this.contentView;
        }
    }
}
