package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBinding;

/**
 * Holds one of two layouts; type records which, 1 for empty_view and 2 for sync_ads_view_list, and
 * each layout's names point at the same views.
 */
public final class EmptyViewBinding implements ViewBinding {
    public final int type;
    public final View rootView;
    public final ImageView iconView;
    public final ImageView btnClose;
    public final MaterialButton retryButton;
    public final MaterialButton btnLogin;
    /** Type 1 only, else null. */
    public final TextView subtitleView;
    /** Type 2 only, else null. */
    public final ImageView imageView;
    public final TextView titleView;

    public EmptyViewBinding(View rootView, ImageView icon, MaterialButton button, View third, TextView titleView,
            int type) {
        this.type = type;
        this.rootView = rootView;
        this.iconView = icon;
        this.btnClose = icon;
        this.retryButton = button;
        this.btnLogin = button;
        this.subtitleView = third instanceof TextView ? (TextView) third : null;
        this.imageView = third instanceof ImageView ? (ImageView) third : null;
        this.titleView = titleView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
