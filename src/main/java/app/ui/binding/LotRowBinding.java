/*
 * Resolves the views of one lot row under a LinearLayout root. bind looks up ten children by ID in
 * a fixed order and throws on the first missing one. It wraps the top separator in a
 * ViewWrapperBinding and hands all eleven references to the constructor. Floor, reference, rooms,
 * bathrooms, surface, category and price are text views, next to one image view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class LotRowBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ViewWrapperBinding topSeparator;
    public final View lotDetailsView;
    public final TextView lotFloorView;
    public final TextView lotReferenceView;
    public final ImageView lotImageView;
    public final TextView lotRooms;
    public final TextView lotBathrooms;
    public final TextView lotSurface;
    public final TextView lotCategoryView;
    public final TextView lotPriceView;

    /**
     * Called directly, the constructor skips bind's checks; seven TextView parameters sit on
     * either side of the image view, so a swapped pair compiles and puts a value in the wrong
     * place.
     */
    public LotRowBinding(LinearLayout rootView, ViewWrapperBinding topSeparator, View lotDetailsView, TextView lotFloorView, TextView lotReferenceView, ImageView lotImageView, TextView lotRooms, TextView lotBathrooms, TextView lotSurface, TextView lotCategoryView, TextView lotPriceView) {
        this.rootView = rootView;
        this.topSeparator = topSeparator;
        this.lotDetailsView = lotDetailsView;
        this.lotFloorView = lotFloorView;
        this.lotReferenceView = lotReferenceView;
        this.lotImageView = lotImageView;
        this.lotRooms = lotRooms;
        this.lotBathrooms = lotBathrooms;
        this.lotSurface = lotSurface;
        this.lotCategoryView = lotCategoryView;
        this.lotPriceView = lotPriceView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The view must be the row root; only its descendants are searched, and the final cast throws
     * ClassCastException if it is not a LinearLayout.
     */
    public static LotRowBinding bind(View view) {
        int id;
        id = R.id.top_separator;
        View topSeparatorView = ViewBindings.findChildViewById(view, id);
        if (topSeparatorView == null) {
            throw missing(view, id);
        }
        // The separator is wrapped only after its null check, so the wrapper always receives a
        // view that was found.
        ViewWrapperBinding topSeparator = new ViewWrapperBinding(topSeparatorView);
        id = R.id.lot_details_view;
        // Looked up as a plain View, so a view of any class with this ID passes; the TextView and
        // ImageView lookups after it instead fail with ClassCastException on a class mismatch.
        View lotDetailsView = ViewBindings.findChildViewById(view, id);
        if (lotDetailsView == null) {
            throw missing(view, id);
        }
        id = R.id.lot_floor_view;
        TextView lotFloorView = ViewBindings.findChildViewById(view, id);
        if (lotFloorView == null) {
            throw missing(view, id);
        }
        id = R.id.lot_reference_view;
        TextView lotReferenceView = ViewBindings.findChildViewById(view, id);
        if (lotReferenceView == null) {
            throw missing(view, id);
        }
        id = R.id.lot_image_view;
        ImageView lotImageView = ViewBindings.findChildViewById(view, id);
        if (lotImageView == null) {
            throw missing(view, id);
        }
        id = R.id.lot_rooms;
        TextView lotRooms = ViewBindings.findChildViewById(view, id);
        if (lotRooms == null) {
            throw missing(view, id);
        }
        id = R.id.lot_bathrooms;
        TextView lotBathrooms = ViewBindings.findChildViewById(view, id);
        if (lotBathrooms == null) {
            throw missing(view, id);
        }
        id = R.id.lot_surface;
        TextView lotSurface = ViewBindings.findChildViewById(view, id);
        if (lotSurface == null) {
            throw missing(view, id);
        }
        id = R.id.lot_category_view;
        TextView lotCategoryView = ViewBindings.findChildViewById(view, id);
        if (lotCategoryView == null) {
            throw missing(view, id);
        }
        id = R.id.lot_price_view;
        TextView lotPriceView = ViewBindings.findChildViewById(view, id);
        if (lotPriceView == null) {
            throw missing(view, id);
        }
        // Reached only when all ten lookups returned non-null views.
        return new LotRowBinding((LinearLayout) view, topSeparator, lotDetailsView, lotFloorView, lotReferenceView, lotImageView, lotRooms, lotBathrooms, lotSurface, lotCategoryView, lotPriceView);
    }

    /**
     * Builds the exception for the caller to throw; with lot_price_view absent, the message ends
     * with that ID's resource name, of the form package:id/lot_price_view.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
