/*
 * Holds an energy-class section made of a LinearLayout root, the energy consumption view and a
 * features view. The features view is typed to Feature items shown as
 * IconFeatureRowAdapter.IconRowItem rows, and the constructor just stores all three.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import it.mivenia.android.ad.detail.energy.presentation.EnergyConsumptionView;
import ad.list.adapters.IconFeatureRowAdapter;
import it.mivenia.android.ad.detail.domain.model.Feature;
import it.mivenia.android.ad.detail.feature.presentation.AdDetailGenericFeaturesView;
import androidx.viewbinding.ViewBinding;

public final class AdEnergyClassBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final EnergyConsumptionView energyConsumptionView;
    /**
     * The generic arguments fix which item and row types this features view takes, so a view built
     * for other types fails to compile here.
     */
    public final AdDetailGenericFeaturesView<Feature, IconFeatureRowAdapter.IconRowItem> featuresView;

    public AdEnergyClassBinding(LinearLayout rootView, EnergyConsumptionView energyConsumptionView, AdDetailGenericFeaturesView<Feature, IconFeatureRowAdapter.IconRowItem> featuresView) {
        this.rootView = rootView;
        this.energyConsumptionView = energyConsumptionView;
        this.featuresView = featuresView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
