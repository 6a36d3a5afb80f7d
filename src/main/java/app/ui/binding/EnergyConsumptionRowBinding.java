/*
 * Holds one energy consumption row: a LinearLayout root with label, value and description texts,
 * stored as given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

public final class EnergyConsumptionRowBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView energyConsumptionDescription;
    public final TextView energyConsumptionLabel;
    public final TextView energyConsumptionValue;

    /**
     * The three TextView parameters come in description, label, value order. Mixing them up still
     * compiles but puts each text in the wrong place.
     */
    public EnergyConsumptionRowBinding(LinearLayout rootView, TextView energyConsumptionDescription, TextView energyConsumptionLabel, TextView energyConsumptionValue) {
        this.rootView = rootView;
        this.energyConsumptionDescription = energyConsumptionDescription;
        this.energyConsumptionLabel = energyConsumptionLabel;
        this.energyConsumptionValue = energyConsumptionValue;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
