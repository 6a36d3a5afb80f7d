/*
 * Wraps the single expandable table of the summary prices layout. inflate adds the layout's
 * children to the parent and binds from the parent. bind looks up the container id under the given
 * view and either returns the binding or throws NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.mivenia.android.widget.ExpandableTableLayout;

import analytics.braze.SearchUtils;

import lu.lorbevan.android.R;

import androidx.viewbinding.ViewBinding;

public final class AdDetailSummaryPricesBinding implements ViewBinding {
    public final View rootView;
    public final ExpandableTableLayout<ExpandableTableLayout.RowData> container;

    public AdDetailSummaryPricesBinding(View rootView, ExpandableTableLayout<ExpandableTableLayout.RowData> container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The layout is a merge, so it is always added to the parent.
     */
    public static AdDetailSummaryPricesBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(R.layout.ad_detail_summary_prices, parent);
        return bind(parent);
    }

    @SuppressWarnings("unchecked")
    public static AdDetailSummaryPricesBinding bind(View view) {
        // The cast to the RowData-typed table is unchecked, so the generic type is assumed and
        // never verified. A mismatch would surface later, where rows are read, not here.
        ExpandableTableLayout<ExpandableTableLayout.RowData> container = (ExpandableTableLayout<ExpandableTableLayout.RowData>) SearchUtils.findViewByIdRecursive(R.id.container, view);
        if (container != null) {
            return new AdDetailSummaryPricesBinding(view, container);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.container)));
    }
}
