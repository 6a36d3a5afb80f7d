/*
 * Finds and groups the ad-detail summary views. These are a title block of typology, address,
 * price, button container, discounted price and details, plus the prices view. inflate adds the
 * layout into the parent and then binds from that parent. bind looks up every listed id under the
 * given view and throws NullPointerException at the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import it.mivenia.android.ad.detail.summary.presentation.AdDetailInfoView;
import it.mivenia.android.ad.detail.summary.presentation.AdDetailSummaryPricesView;
import it.mivenia.android.widget.DiscountedPriceView;

import analytics.braze.SearchUtils;

import lu.lorbevan.android.R;

import androidx.viewbinding.ViewBinding;

public final class AdDetailSummaryBinding implements ViewBinding {
    public final View rootView;
    public final TitleText titleText;
    public final AdDetailSummaryPricesView pricesView;

    /**
     * The title block: typology, address, price, discounted price and the detail infos.
     */
    public static final class TitleText {
        public final TextView typology;
        public final TextView addressView;
        public final TextView priceView;
        public final View btnContainer;
        public final DiscountedPriceView discountedPrice;
        public final AdDetailInfoView details;

        public TitleText(TextView typology, TextView addressView, TextView priceView, View btnContainer, DiscountedPriceView discountedPrice, AdDetailInfoView details) {
            this.typology = typology;
            this.addressView = addressView;
            this.priceView = priceView;
            this.btnContainer = btnContainer;
            this.discountedPrice = discountedPrice;
            this.details = details;
        }
    }

    public AdDetailSummaryBinding(View rootView, TitleText titleText, AdDetailSummaryPricesView pricesView) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.pricesView = pricesView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The layout is a merge, so it is always added to the parent.
     */
    public static AdDetailSummaryBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Because this overload attaches to parent, the inflated children end up inside parent,
        // which is why the binding is built from parent.
        inflater.inflate(R.layout.ad_detail_summary, parent);
        return bind(parent);
    }

    public static AdDetailSummaryBinding bind(View view) {
        // bind reads the results by position, so ids must stay aligned with the casts below. For
        // example, index 4 becomes the DiscountedPriceView and index 6 the
        // AdDetailSummaryPricesView.
        int[] ids = {R.id.typology_view, R.id.address_view, R.id.price_view, R.id.btn_container, R.id.discounted_price_layout, R.id.details, R.id.prices_view};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = SearchUtils.findViewByIdRecursive(ids[i], view);
            if (views[i] == null) {
                // The loop stops at the first missing id and reports its resource name, so views
                // found before that point are discarded.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        // If a listed id holds a view of the wrong class, this line throws ClassCastException, and
        // that happens only after all seven ids were found.
        TitleText titleText = new TitleText((TextView) views[0], (TextView) views[1], (TextView) views[2], views[3], (DiscountedPriceView) views[4], (AdDetailInfoView) views[5]);
        return new AdDetailSummaryBinding(view, titleText, (AdDetailSummaryPricesView) views[6]);
    }
}
