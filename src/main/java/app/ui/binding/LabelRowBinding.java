/*
 * Holds a content view, an icon, a divider and a label text for a row layout. getRoot returns
 * contentView as is for variant 0 and casts it to LinearLayout for every other variant.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class LabelRowBinding implements ViewBinding {
    public final int variant;
    public final View contentView;
    public final View iconView;
    public final View dividerView;
    public final TextView labelText;

    /**
     * The second argument fills iconView and the third fills dividerView, whatever their parameter
     * names suggest.
     */
    public LabelRowBinding(View view, View content, View secondary, TextView footer, int v) {
        this.variant = v;
        this.contentView = view;
        this.iconView = content;
        this.dividerView = secondary;
        this.labelText = footer;
    }

    @Override
    public View getRoot() {
        switch (this.variant) {
            case 0:
                return this.contentView;
            default:
                return (LinearLayout) this.contentView;
        }
    }

}
