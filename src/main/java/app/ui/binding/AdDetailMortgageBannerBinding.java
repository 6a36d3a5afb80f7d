/*
 * A single binding class serves two unrelated layouts, and the constructor the caller picks
 * decides which one. Every field is final, so the layout choice is fixed for the object's life,
 * and getRoot returns the same root in both cases.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import it.mivenia.android.widget.ExpandableTableLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds one of two layouts; type records which constructor ran: 0 for detail_features (card,
 * features, action, title, separator), 1 for ad_detail_mortgage_banner (two buttons, divider,
 * icon, title). The other layout's fields stay null.
 */
public final class AdDetailMortgageBannerBinding implements ViewBinding {
    /**
     * Only the constructors set this, to 0 or 1, so no other value can occur. Branch on it before
     * reading any layout-specific field, because a field from the other layout reads null and
     * dereferencing it throws.
     */
    public final int type;
    public final View rootView;
    public final MaterialCardView detailCard;
    public final ExpandableTableLayout detailExpandableFeatures;
    public final MaterialButton detailFeaturesAction;
    public final TextView detailFeaturesTitle;
    /**
     * In the features case the separator is held as a nested KindedViewBinding rather than as a
     * View, so its views are reached through that object.
     */
    public final KindedViewBinding separator;
    public final MaterialButton mortgageCardButtonLeft;
    public final MaterialButton mortgageCardButtonRight;
    public final View mortgageCardDivider;
    public final ImageView mortgageCardIcon;
    public final TextView mortgageCardTitle;

    /**
     * Example: new AdDetailMortgageBannerBinding(root, card, table, action, title, sep) records
     * type 0 and leaves all five mortgageCard fields null.
     */
    public AdDetailMortgageBannerBinding(View rootView, MaterialCardView detailCard, ExpandableTableLayout detailExpandableFeatures, MaterialButton detailFeaturesAction, TextView detailFeaturesTitle, KindedViewBinding separator) {
        this.type = 0;
        this.rootView = rootView;
        this.detailCard = detailCard;
        this.detailExpandableFeatures = detailExpandableFeatures;
        this.detailFeaturesAction = detailFeaturesAction;
        this.detailFeaturesTitle = detailFeaturesTitle;
        this.separator = separator;
        this.mortgageCardButtonLeft = null;
        this.mortgageCardButtonRight = null;
        this.mortgageCardDivider = null;
        this.mortgageCardIcon = null;
        this.mortgageCardTitle = null;
    }

    /**
     * Java picks between the two overloads by argument types, so passing a MaterialButton second
     * selects this constructor and records type 1.
     */
    public AdDetailMortgageBannerBinding(View rootView, MaterialButton mortgageCardButtonLeft, MaterialButton mortgageCardButtonRight, View mortgageCardDivider, ImageView mortgageCardIcon, TextView mortgageCardTitle) {
        this.type = 1;
        this.rootView = rootView;
        this.detailCard = null;
        this.detailExpandableFeatures = null;
        this.detailFeaturesAction = null;
        this.detailFeaturesTitle = null;
        this.separator = null;
        this.mortgageCardButtonLeft = mortgageCardButtonLeft;
        this.mortgageCardButtonRight = mortgageCardButtonRight;
        this.mortgageCardDivider = mortgageCardDivider;
        this.mortgageCardIcon = mortgageCardIcon;
        this.mortgageCardTitle = mortgageCardTitle;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
