package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class EnergyConsumptionRowBinding implements q5.a_2 {
    public final LinearLayout rootView;
    public final TextView energyConsumptionDescription;
    public final TextView energyConsumptionLabel;
    public final TextView energyConsumptionValue;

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
