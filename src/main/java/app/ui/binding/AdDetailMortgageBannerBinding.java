package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import it.mivenia.android.ad.detail.feature.presentation.AdDetailGenericFeaturesView;
import it.mivenia.android.widget.ExpandableTableLayout;

public final class AdDetailMortgageBannerBinding implements q5.a_2 {
    public final AdDetailGenericFeaturesView rootView;
    public final MaterialCardView detailCard;
    public final ExpandableTableLayout detailExpandableFeatures;
    public final MaterialButton detailFeaturesAction;
    public final TextView detailFeaturesTitle;
    public final KindedViewBinding KindedViewBinding(1, separator);

    public AdDetailMortgageBannerBinding(AdDetailGenericFeaturesView rootView, MaterialCardView detailCard, ExpandableTableLayout detailExpandableFeatures, MaterialButton detailFeaturesAction, TextView detailFeaturesTitle, KindedViewBinding KindedViewBinding(1, separator)) {
        this.rootView = rootView;
        this.detailCard = detailCard;
        this.detailExpandableFeatures = detailExpandableFeatures;
        this.detailFeaturesAction = detailFeaturesAction;
        this.detailFeaturesTitle = detailFeaturesTitle;
        this.KindedViewBinding(1, separator) = KindedViewBinding(1, separator);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
