/*
 * Holds a root view and two AppPlaceholderTextView fields, one for the discount and one for the
 * start price, stored unchanged by the constructor.
 */
package databinding;

import android.view.View;
import it.mivenia.android.widget.AppPlaceholderTextView;
import androidx.viewbinding.ViewBinding;

public final class DiscountedPriceBinding implements ViewBinding {
    public final View rootView;
    public final AppPlaceholderTextView discountView;
    public final AppPlaceholderTextView startPriceView;

    public DiscountedPriceBinding(View rootView, AppPlaceholderTextView discountView, AppPlaceholderTextView startPriceView) {
        this.rootView = rootView;
        this.discountView = discountView;
        this.startPriceView = startPriceView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
