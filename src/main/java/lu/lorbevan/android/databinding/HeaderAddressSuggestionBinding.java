/*
 * Holds the views of the header_address_suggestion layout: a LinearLayout root with address and
 * subtitle texts, found under the same ids, address_view and subtitle_view, that the address
 * suggestion row uses. inflate inflates against parent, adds the root only on request and passes
 * it to bind, which throws a NullPointerException for the first id it cannot find.
 */
package lu.lorbevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class HeaderAddressSuggestionBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView addressView;
    public final TextView subtitleView;

    public HeaderAddressSuggestionBinding(LinearLayout rootView, TextView addressView, TextView subtitleView) {
        this.rootView = rootView;
        this.addressView = addressView;
        this.subtitleView = subtitleView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static HeaderAddressSuggestionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is used for layout parameters even when nothing is attached; a true
        // attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.header_address_suggestion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HeaderAddressSuggestionBinding bind(View view) {
        int id;
        id = R.id.address_view;
        TextView addressView = ViewBindings.findChildViewById(view, id);
        if (addressView == null) {
            throw missing(view, id);
        }
        id = R.id.subtitle_view;
        TextView subtitleView = ViewBindings.findChildViewById(view, id);
        if (subtitleView == null) {
            throw missing(view, id);
        }
        // view must be a LinearLayout, or the cast throws.
        return new HeaderAddressSuggestionBinding((LinearLayout) view, addressView, subtitleView);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
