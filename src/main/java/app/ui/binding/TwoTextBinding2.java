/*
 * Binds two text views and returns the first one, titleText, as the root from getRoot, so the
 * title view is itself the layout's root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class TwoTextBinding2 implements ViewBinding {
    public final TextView titleText;
    public final TextView subtitleText;

    public TwoTextBinding2(TextView titleText, TextView subtitleText) {
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public View getRoot() {
        return this.titleText;
    }

}
