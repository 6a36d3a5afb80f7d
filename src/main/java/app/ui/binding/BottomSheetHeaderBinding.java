/*
 * Holds the close icon and header text of a bottom sheet header together with its root, built from
 * an inflated view by bind. bind requires four children, checks them in a fixed order and throws a
 * NullPointerException naming the first missing one by its full resource name. Only the icon and
 * the text are kept in fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class BottomSheetHeaderBinding implements ViewBinding {
    public final View root;
    public final ImageView closeIcon;
    public final TextView headerText;

    public BottomSheetHeaderBinding(View root, ImageView imageView, TextView textView) {
        this.root = root;
        this.closeIcon = imageView;
        this.headerText = textView;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * The header layout is fetched beneath the given view, but the root stored is the given view
     * itself, not that layout.
     */
    public static BottomSheetHeaderBinding bind(View view) {
        // Because this check comes first, a view lacking several children reports
        // bottom_sheet_header_layout rather than the others.
        final ConstraintLayout constraintLayout = (ConstraintLayout) cm.e_2.u(R.id.bottom_sheet_header_layout, view);
        if (constraintLayout == null) {
            final String id = view.getResources().getResourceName(R.id.bottom_sheet_header_layout);
            throw new NullPointerException("Missing required view with ID: ".concat(id));
        }

        final ImageView imageView = (ImageView) cm.e_2.u(R.id.icon_action_close, view);
        if (imageView == null) {
            final String id = view.getResources().getResourceName(R.id.icon_action_close);
            throw new NullPointerException("Missing required view with ID: ".concat(id));
        }

        final TextView textView = (TextView) cm.e_2.u(R.id.text_header, view);
        if (textView == null) {
            final String id = view.getResources().getResourceName(R.id.text_header);
            throw new NullPointerException("Missing required view with ID: ".concat(id));
        }

        // The handle view must also be present or bind fails, even though it is not passed to the
        // constructor.
        final View handleView = cm.e_2.u(R.id.view_handle, view);
        if (handleView == null) {
            final String id = view.getResources().getResourceName(R.id.view_handle);
            throw new NullPointerException("Missing required view with ID: ".concat(id));
        }

        return new BottomSheetHeaderBinding(view, imageView, textView);
    }
}
