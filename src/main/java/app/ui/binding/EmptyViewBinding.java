package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import app.ui.widgets.SyncAdsView;
import com.google.android.material.button.MaterialButton;

public final class EmptyViewBinding implements q5.a_2 {
    public final SyncAdsView rootView;
    public final ImageView btnClose;
    public final MaterialButton btnLogin;
    public final ImageView imageView;
    public final TextView svTitleView;
    public final int type;

    public EmptyViewBinding(SyncAdsView rootView, ImageView btnClose, MaterialButton btnLogin, ImageView imageView, TextView svTitleView, int type) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnLogin = btnLogin;
        this.imageView = imageView;
        this.svTitleView = svTitleView;
        this.type = type;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
