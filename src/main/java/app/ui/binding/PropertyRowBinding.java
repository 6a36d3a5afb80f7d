/*
 * Holds the views of a property row under a LinearLayout root: an image, category and price texts,
 * a DiscountedPriceView, a details LinearLayout with floor, rooms and surface texts, and a nested
 * separator binding. Instances come from views the caller has already found; the class does no
 * lookup or checking.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import it.mivenia.android.widget.DiscountedPriceView;
import androidx.viewbinding.ViewBinding;

public final class PropertyRowBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final DiscountedPriceView discountedPriceLayout;
    public final TextView propertyCategoryView;
    public final LinearLayout propertyDetailsView;
    public final TextView propertyFloor;
    public final ImageView propertyImageView;
    public final TextView propertyPriceView;
    public final TextView propertyRooms;
    public final TextView propertySurface;
    /**
     * A nested ViewWrapperBinding rather than a View; its views are reached through its own
     * fields.
     */
    public final ViewWrapperBinding topSeparator;

    /**
     * Four of these parameters are TextView, so passing them in swapped positions compiles but
     * fills the wrong fields; no argument is checked for null.
     */
    public PropertyRowBinding(LinearLayout rootView, DiscountedPriceView discountedPriceLayout, TextView propertyCategoryView, LinearLayout propertyDetailsView, TextView propertyFloor, ImageView propertyImageView, TextView propertyPriceView, TextView propertyRooms, TextView propertySurface, ViewWrapperBinding topSeparator) {
        this.rootView = rootView;
        this.discountedPriceLayout = discountedPriceLayout;
        this.propertyCategoryView = propertyCategoryView;
        this.propertyDetailsView = propertyDetailsView;
        this.propertyFloor = propertyFloor;
        this.propertyImageView = propertyImageView;
        this.propertyPriceView = propertyPriceView;
        this.propertyRooms = propertyRooms;
        this.propertySurface = propertySurface;
        this.topSeparator = topSeparator;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
