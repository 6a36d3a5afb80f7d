/*
 * Holds a root view and a confirm button, tagged with an int type that tells getRoot which view
 * class to cast the root to. bind requires a button_confirm child and a FrameLayout root, and
 * produces a binding of type 3.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class ConfirmBinding implements ViewBinding {
    /**
     * Selects the cast in getRoot; bind always sets 3, while the public constructor accepts any
     * value.
     */
    public final int type;
    public final View root;
    public final View confirmButton;

    public ConfirmBinding(View root, View confirmButton, int type) {
        this.type = type;
        this.root = root;
        this.confirmButton = confirmButton;
    }

    /**
     * A null result for button_confirm throws with the ID's full resource name; otherwise the root
     * is cast to FrameLayout, so any other root class raises ClassCastException.
     */
    public static ConfirmBinding bind(View root) {
        final MaterialButton confirmButton = (MaterialButton) cm.e_2.u(R.id.button_confirm, root);
        if (confirmButton == null) {
            final String id = root.getResources().getResourceName(R.id.button_confirm);
            throw new NullPointerException("Missing required view with ID: ".concat(id));
        }
        final FrameLayout rootView = (FrameLayout) root;
        return new ConfirmBinding(rootView, confirmButton, 3);
    }

    @Override
    public View getRoot() {
        // 0, 1 and 2 map to FragmentContainerView, no cast and TextView, 3 maps to FrameLayout,
        // and any other value to MaterialCardView. For example, bind gives type 3 and getRoot
        // returns the FrameLayout; a root that does not match its type throws ClassCastException
        // here.
        switch (type) {
            case 0:
                return (FragmentContainerView) root;

            case 1:
                return root;

            case 2:
                return (TextView) root;

            case 3:
                FrameLayout frameLayout = (FrameLayout) root;
                return frameLayout;
        }
        return (MaterialCardView) root;
    }

}
