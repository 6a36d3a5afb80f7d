/*
 * Collects the views of an ad detail screen, including a nested AdDetailInfoBinding for the detail
 * container, and builds them from an inflated view in bind. bind checks each required child in a
 * fixed order and stops at the first one missing, throwing a NullPointerException with its full
 * resource name. It constructs the binding only when every lookup succeeds, and getRoot returns
 * the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import it.mivenia.android.ad.detail.summary.presentation.AdDetailInfoView;
import it.mivenia.android.widget.AnimatedCheckBoxButton;
import it.mivenia.android.widget.AppPlaceholderTextView;
import it.mivenia.android.widget.DiscountedPriceView;

import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class AdDetailBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppPlaceholderTextView addressView;
    public final MaterialButton blacklistView;
    public final LinearLayout btnContainer;
    public final AdDetailInfoBinding details;
    public final DiscountedPriceView discountedPrice;
    public final MaterialButton editNoteView;
    public final View expiredInfoView;
    public final ConstraintLayout infoContainer;
    public final TextView note;
    public final FrameLayout noteViewContainer;
    public final AppPlaceholderTextView price;
    public final AnimatedCheckBoxButton saveView;
    public final AppPlaceholderTextView typology;

    public AdDetailBinding(ConstraintLayout root, AppPlaceholderTextView address, MaterialButton blacklist,
            LinearLayout container, AdDetailInfoBinding detailContainer, DiscountedPriceView discountedPrice,
            MaterialButton editNote, View expiredInfo, ConstraintLayout layout, TextView note, FrameLayout noteb,
            AppPlaceholderTextView price, AnimatedCheckBoxButton save, AppPlaceholderTextView typology) {
        this.root = root;
        this.addressView = address;
        this.blacklistView = blacklist;
        this.btnContainer = container;
        this.details = detailContainer;
        this.discountedPrice = discountedPrice;
        this.editNoteView = editNote;
        this.expiredInfoView = expiredInfo;
        this.infoContainer = layout;
        this.note = note;
        this.noteViewContainer = noteb;
        this.price = price;
        this.saveView = save;
        this.typology = typology;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static AdDetailBinding bind(View view) {
        // Always holds the last outer ID tried, so when a break reaches the final throw the
        // message names exactly the view that was missing.
        int id;
        // A break out of this block, from any depth, jumps to the final throw; the block never
        // ends normally, because the inner block either returns or breaks.
        missingView: {
            id = R.id.address_view;
            AppPlaceholderTextView address = (AppPlaceholderTextView) cm.e_2.u(id, view);
            if (address == null) break missingView;

            id = R.id.blacklist_view;
            MaterialButton blacklist = (MaterialButton) cm.e_2.u(id, view);
            if (blacklist == null) break missingView;

            // brokerage_id_view is only checked for presence: it must exist or bind fails, yet no
            // field keeps it.
            id = R.id.brokerage_id_view;
            if ((AppPlaceholderTextView) cm.e_2.u(id, view) == null) break missingView;

            id = R.id.btn_container;
            LinearLayout container = (LinearLayout) cm.e_2.u(id, view);
            if (container == null) break missingView;

            id = R.id.detail_container;
            // The detail container is fetched as a plain View, and its own children are then
            // looked up beneath it rather than beneath the root.
            View detailView = cm.e_2.u(id, view);
            if (detailView == null) break missingView;

            // Plays the same role as id for the detail container's children; for example, a
            // missing surface_view leaves detailId at that ID, and the message is built from
            // detailView's resources.
            int detailId;
            missingDetailView: {
                detailId = R.id.bath_count_view;
                AppPlaceholderTextView bathCount = (AppPlaceholderTextView) cm.e_2.u(detailId, detailView);
                if (bathCount == null) break missingDetailView;

                detailId = R.id.dynamic_summary_container;
                AdDetailInfoView dynamicSummary = (AdDetailInfoView) cm.e_2.u(detailId, detailView);
                if (dynamicSummary == null) break missingDetailView;

                // Like brokerage_id_view, label_floor_view is required to be present but is not
                // stored.
                detailId = R.id.label_floor_view;
                if ((AppPlaceholderTextView) cm.e_2.u(detailId, detailView) == null) break missingDetailView;

                detailId = R.id.property_count_view;
                AppPlaceholderTextView propertyCount = (AppPlaceholderTextView) cm.e_2.u(detailId, detailView);
                if (propertyCount == null) break missingDetailView;

                detailId = R.id.room_count_view;
                AppPlaceholderTextView roomCount = (AppPlaceholderTextView) cm.e_2.u(detailId, detailView);
                if (roomCount == null) break missingDetailView;

                detailId = R.id.surface_view;
                AppPlaceholderTextView surface = (AppPlaceholderTextView) cm.e_2.u(detailId, detailView);
                if (surface == null) break missingDetailView;

                // The cast requires the detail container to be a LinearLayout; any other view type
                // raises ClassCastException instead of the missing-view exception.
                AdDetailInfoBinding detailContainer = new AdDetailInfoBinding((LinearLayout) detailView, bathCount,
                        dynamicSummary, propertyCount, roomCount, surface);

                // The remaining outer lookups sit inside the inner block so that detailContainer
                // stays in scope for the constructor. Their break missingView leaves both blocks:
                // a missing note_view, for example, reaches the last throw with id set to
                // note_view.
                id = R.id.detail_discounted_price_layout;
                DiscountedPriceView discountedPrice = (DiscountedPriceView) cm.e_2.u(id, view);
                if (discountedPrice == null) break missingView;

                id = R.id.edit_note_view;
                MaterialButton editNote = (MaterialButton) cm.e_2.u(id, view);
                if (editNote == null) break missingView;

                id = R.id.expired_info_view;
                View expiredInfo = cm.e_2.u(id, view);
                if (expiredInfo == null) break missingView;

                // The passed view itself must be a ConstraintLayout; this is a cast, not a lookup,
                // so it cannot lead to a break.
                ConstraintLayout layout = (ConstraintLayout) view;

                id = R.id.note_view;
                TextView note = (TextView) cm.e_2.u(id, view);
                if (note == null) break missingView;

                id = R.id.note_view_container;
                FrameLayout noteb = (FrameLayout) cm.e_2.u(id, view);
                if (noteb == null) break missingView;

                id = R.id.price_view;
                AppPlaceholderTextView price = (AppPlaceholderTextView) cm.e_2.u(id, view);
                if (price == null) break missingView;

                id = R.id.save_view;
                AnimatedCheckBoxButton save = (AnimatedCheckBoxButton) cm.e_2.u(id, view);
                if (save == null) break missingView;

                id = R.id.typology_view;
                AppPlaceholderTextView typology = (AppPlaceholderTextView) cm.e_2.u(id, view);
                if (typology == null) break missingView;

                // The same root object is passed as both root and infoContainer, so those two
                // fields refer to one view.
                return new AdDetailBinding(layout, address, blacklist, container, detailContainer, discountedPrice,
                        editNote, expiredInfo, layout, note, noteb, price, save, typology);
            }
            // Views missing inside the detail container are reported through that container
            String resourceName = detailView.getResources().getResourceName(detailId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // Turns the failing outer ID into its full resource name, using the root view's resources.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
