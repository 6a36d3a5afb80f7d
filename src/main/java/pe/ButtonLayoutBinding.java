/*
 * Gives typed access to the views of a button layout. Which views are set depends on the
 * constructor used, and getRoot returns the root view either way.
 */
package pe;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds one of two layouts: bottom_buttons (type 3: confirm and start buttons) or button_action
 * (type 0: icon and text); the other layout's fields stay null.
 */
public final class ButtonLayoutBinding implements ViewBinding {
    public final int type;
    public final View rootView;
    public final Button buttonConfirm;
    public final Button buttonStart;
    public final ImageView buttonDrawableLeft;
    public final TextView buttonText;

    /**
     * Stores type as the caller passes it and leaves buttonDrawableLeft and buttonText null, so
     * code reading fields must check type or null first.
     */
    public ButtonLayoutBinding(View rootView, Button buttonConfirm, Button buttonStart, int type) {
        this.type = type;
        this.rootView = rootView;
        this.buttonConfirm = buttonConfirm;
        this.buttonStart = buttonStart;
        this.buttonDrawableLeft = null;
        this.buttonText = null;
    }

    /**
     * Sets type to 0 and leaves buttonConfirm and buttonStart null, so a binding built here has
     * only the icon and text.
     */
    public ButtonLayoutBinding(View rootView, ImageView buttonDrawableLeft, TextView buttonText) {
        this.type = 0;
        this.rootView = rootView;
        this.buttonConfirm = null;
        this.buttonStart = null;
        this.buttonDrawableLeft = buttonDrawableLeft;
        this.buttonText = buttonText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
