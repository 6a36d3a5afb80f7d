package app.ui.binding;

import android.view.View;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the loading view included in message screens; the code only shows and hides its root.
 */
public final class LoadingViewBinding implements ViewBinding {
    public final View rootView;

    public LoadingViewBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static LoadingViewBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new LoadingViewBinding(view);
    }
}
