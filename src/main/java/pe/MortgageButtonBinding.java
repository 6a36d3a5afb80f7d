/*
 * Holds the six views of a mortgage button layout, set once through the constructor with no
 * checks, so callers can reach the icons, texts and container by field.
 */
package pe;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class MortgageButtonBinding implements ViewBinding {
    public final View rootView;
    public final ImageView arrowIcon;
    public final ConstraintLayout container;
    public final ImageView mortgageIcon;
    public final TextView textView;
    public final TextView textView2;

    public MortgageButtonBinding(View rootView, ImageView arrowIcon, ConstraintLayout container, ImageView mortgageIcon, TextView textView, TextView textView2) {
        this.rootView = rootView;
        this.arrowIcon = arrowIcon;
        this.container = container;
        this.mortgageIcon = mortgageIcon;
        this.textView = textView;
        this.textView2 = textView2;
    }

    /**
     * Returns the plain View given as rootView, not the ConstraintLayout container, which is a
     * separate reference.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
