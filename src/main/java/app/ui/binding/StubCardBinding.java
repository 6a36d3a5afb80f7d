/*
 * Holds the views of a card laid out around a stub, with a type switch in getRoot between the root
 * and a ConstraintLayout. Fields are filled only by the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import androidx.viewbinding.ViewBinding;

public final class StubCardBinding implements ViewBinding {
    public final int type;
    public final View root;
    public final TextView title;
    public final ImageView image;
    public final ViewGroup card;
    public final TextView subtitle;
    public final View badge;
    public final Object extra;
    public final ConstraintLayout layout;

    /**
     * Sets type to 1; the card field keeps the MaterialCardView, and the extra text view is stored
     * as an Object.
     */
    public StubCardBinding(View root, TextView title, ImageView image, MaterialCardView card, ViewStub stub,
            TextView subtitle, TextView badge, TextView extra, ConstraintLayout layout) {
        this.type = 1;
        this.root = root;
        this.title = title;
        this.image = image;
        this.card = card;
        this.subtitle = subtitle;
        this.badge = badge;
        this.extra = extra;
        this.layout = layout;
    }

    @Override
    public View getRoot() {
        // Returns layout only for type 0 and root for every other value, so a binding from this
        // constructor returns root.
        switch (type) {
            case 0:
                return layout;
            default:
                return root;
        }
    }
}
