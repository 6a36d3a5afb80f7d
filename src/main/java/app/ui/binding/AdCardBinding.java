/*
 * Holds the views of an ad card in one of two layouts: an int type records which constructor built
 * it. The divider, actions and content fields are typed loosely so that both layouts fit, and
 * getRoot returns the root either way.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import androidx.viewbinding.ViewBinding;

public final class AdCardBinding implements ViewBinding {
    /**
     * 0 when built by the first constructor, 1 when built by the second; nothing in this class
     * reads it.
     */
    public final int type;
    public final View root;
    public final ImageView image;
    public final TextView title;
    public final TextView subtitle;
    public final LinearLayout actions;
    public final View divider;
    public final TextView price;
    public final TextView rooms;
    public final TextView area;
    /**
     * Declared as Object because it holds a ViewWrapperBinding for type 0 and a LinearLayout for
     * type 1, so readers must cast according to type.
     */
    public final Object content;

    public AdCardBinding(View root, ImageView image, TextView title, TextView subtitle, LinearLayout actions,
            ImageView divider, TextView price, TextView rooms, TextView area, ViewWrapperBinding content) {
        this.type = 0;
        this.root = root;
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
        this.actions = actions;
        this.divider = divider;
        this.price = price;
        this.rooms = rooms;
        this.area = area;
        this.content = content;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Argument order differs from the first constructor: divider comes second and is a
     * ConstraintLayout here, and content is a LinearLayout placed before the image.
     */
    public AdCardBinding(MaterialCardView root, ConstraintLayout divider, LinearLayout actions, TextView title,
            TextView subtitle, LinearLayout content, ImageView image, TextView price, TextView rooms, TextView area) {
        this.type = 1;
        this.root = root;
        this.divider = divider;
        this.actions = actions;
        this.title = title;
        this.subtitle = subtitle;
        this.content = content;
        this.image = image;
        this.price = price;
        this.rooms = rooms;
        this.area = area;
    }
}
