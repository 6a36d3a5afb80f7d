package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the listing price drop: the old and the current price.
 */
public final class ViewListingPriceDropBinding implements ViewBinding {
    public final LinearLayout container;
    public final TextView currentPriceText;
    public final TextView oldPriceText;

    public ViewListingPriceDropBinding(LinearLayout container, TextView currentPriceText, TextView oldPriceText) {
        this.container = container;
        this.currentPriceText = currentPriceText;
        this.oldPriceText = oldPriceText;
    }

    @Override
    public View getRoot() {
        return container;
    }

    public static ViewListingPriceDropBinding bind(View view) {
        int id;
        id = R.id.current_price_text;
        TextView currentPriceText = ViewBindings.findChildViewById(view, id);
        if (currentPriceText == null) {
            throw missing(view, id);
        }
        id = R.id.old_price_text;
        TextView oldPriceText = ViewBindings.findChildViewById(view, id);
        if (oldPriceText == null) {
            throw missing(view, id);
        }
        return new ViewListingPriceDropBinding((LinearLayout) view, currentPriceText, oldPriceText);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
