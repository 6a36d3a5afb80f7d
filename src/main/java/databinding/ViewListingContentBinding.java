package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.AdDetailInfoBinding;
import com.google.android.material.button.MaterialButton;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the listing card content below the images: texts, price and the card actions.
 */
public final class ViewListingContentBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView detailsText;
    public final TextView extraLabel;
    public final TextView extraText;
    public final AdDetailInfoBinding infoContainer;
    public final LinearLayout infoPaddingContainer;
    public final MaterialButton noteButton;
    public final LinearLayout priceContainer;
    public final ViewListingPriceDropBinding priceDrop;
    public final TextView priceText;
    public final MaterialButton restoreButton;
    public final MaterialButton saveButton;
    public final TextView sponsorBadge;
    public final TextView subtitleText;

    public ViewListingContentBinding(LinearLayout rootView, TextView detailsText, TextView extraLabel, TextView extraText, AdDetailInfoBinding infoContainer, LinearLayout infoPaddingContainer, MaterialButton noteButton, LinearLayout priceContainer, ViewListingPriceDropBinding priceDrop, TextView priceText, MaterialButton restoreButton, MaterialButton saveButton, TextView sponsorBadge, TextView subtitleText) {
        this.rootView = rootView;
        this.detailsText = detailsText;
        this.extraLabel = extraLabel;
        this.extraText = extraText;
        this.infoContainer = infoContainer;
        this.infoPaddingContainer = infoPaddingContainer;
        this.noteButton = noteButton;
        this.priceContainer = priceContainer;
        this.priceDrop = priceDrop;
        this.priceText = priceText;
        this.restoreButton = restoreButton;
        this.saveButton = saveButton;
        this.sponsorBadge = sponsorBadge;
        this.subtitleText = subtitleText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ViewListingContentBinding bind(View view) {
        int id;
        id = R.id.details_text;
        TextView detailsText = ViewBindings.findChildViewById(view, id);
        if (detailsText == null) {
            throw missing(view, id);
        }
        id = R.id.extra_label;
        TextView extraLabel = ViewBindings.findChildViewById(view, id);
        if (extraLabel == null) {
            throw missing(view, id);
        }
        id = R.id.extra_text;
        TextView extraText = ViewBindings.findChildViewById(view, id);
        if (extraText == null) {
            throw missing(view, id);
        }
        id = R.id.info_container;
        View infoContainerView = ViewBindings.findChildViewById(view, id);
        if (infoContainerView == null) {
            throw missing(view, id);
        }
        AdDetailInfoBinding infoContainer = AdDetailInfoBinding.bind(infoContainerView);
        id = R.id.info_padding_container;
        LinearLayout infoPaddingContainer = ViewBindings.findChildViewById(view, id);
        if (infoPaddingContainer == null) {
            throw missing(view, id);
        }
        id = R.id.note_button;
        MaterialButton noteButton = ViewBindings.findChildViewById(view, id);
        if (noteButton == null) {
            throw missing(view, id);
        }
        id = R.id.price_container;
        LinearLayout priceContainer = ViewBindings.findChildViewById(view, id);
        if (priceContainer == null) {
            throw missing(view, id);
        }
        id = R.id.price_drop;
        View priceDropView = ViewBindings.findChildViewById(view, id);
        if (priceDropView == null) {
            throw missing(view, id);
        }
        ViewListingPriceDropBinding priceDrop = ViewListingPriceDropBinding.bind(priceDropView);
        id = R.id.price_text;
        TextView priceText = ViewBindings.findChildViewById(view, id);
        if (priceText == null) {
            throw missing(view, id);
        }
        id = R.id.restore_button;
        MaterialButton restoreButton = ViewBindings.findChildViewById(view, id);
        if (restoreButton == null) {
            throw missing(view, id);
        }
        id = R.id.save_button;
        MaterialButton saveButton = ViewBindings.findChildViewById(view, id);
        if (saveButton == null) {
            throw missing(view, id);
        }
        id = R.id.sponsor_badge;
        TextView sponsorBadge = ViewBindings.findChildViewById(view, id);
        if (sponsorBadge == null) {
            throw missing(view, id);
        }
        id = R.id.subtitle_text;
        TextView subtitleText = ViewBindings.findChildViewById(view, id);
        if (subtitleText == null) {
            throw missing(view, id);
        }
        return new ViewListingContentBinding((LinearLayout) view, detailsText, extraLabel, extraText, infoContainer, infoPaddingContainer, noteButton, priceContainer, priceDrop, priceText, restoreButton, saveButton, sponsorBadge, subtitleText);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
