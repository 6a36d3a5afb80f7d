/*
 * Binds a root view to a MaterialButton and a title and subtitle text view, and getRoot returns
 * that root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBinding;

public final class ButtonTextBinding implements ViewBinding {
    public final View root;
    public final MaterialButton button;
    public final TextView title;
    public final TextView subtitle;

    /**
     * Title and subtitle come from the last two arguments, so callers must keep the signature's
     * argument order to avoid swapping the texts.
     */
    public ButtonTextBinding(View root, MaterialButton btnSave, ImageView imageView, ImageView imageView2, LinearLayout linearTextLayout, TextView title, TextView subtitle) {
        this.root = root;
        this.button = btnSave;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
