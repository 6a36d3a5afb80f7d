/*
 * Holds a rating dialog's LinearLayout root and its four buttons: close, buttonILoveIt, not-now
 * and to-improve. They are passed in ready-made and stored unchanged.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBinding;

public final class AppRaterAlertDialogBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialButton buttonClose;
    public final MaterialButton buttonILoveIt;
    public final MaterialButton buttonNotNow;
    public final MaterialButton buttonToImprove;

    /**
     * All four buttons share one type, so argument order alone decides which button lands in which
     * field.
     */
    public AppRaterAlertDialogBinding(LinearLayout rootView, MaterialButton buttonClose, MaterialButton buttonILoveIt, MaterialButton buttonNotNow, MaterialButton buttonToImprove) {
        this.rootView = rootView;
        this.buttonClose = buttonClose;
        this.buttonILoveIt = buttonILoveIt;
        this.buttonNotNow = buttonNotNow;
        this.buttonToImprove = buttonToImprove;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
