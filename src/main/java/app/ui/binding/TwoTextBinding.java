/*
 * Holds two text views, a title and a subtitle; the title view doubles as the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

public final class TwoTextBinding implements ViewBinding {
    public final TextView titleView;
    public final TextView subtitleView;

    public TwoTextBinding(TextView root, TextView dateTextView, int type) {
        this.titleView = root;
        this.subtitleView = dateTextView;
    }

    @Override
    public View getRoot() {
        return titleView;
    }
}
