/*
 * Gathers the mortgage section's views: texts for property price, deposit percentage, mortgage
 * amount, percentage, rate and duration, plus a PieChart and a request-info button. Each view is
 * passed in already found and stored as is, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBinding;

public final class AdMortgageSectionViewBinding implements ViewBinding {
    public final View rootView;
    public final TextView depositPercentage;
    public final TextView mortgageAmount;
    public final TextView mortgageDuration;
    public final TextView mortgagePercentage;
    public final TextView mortgageRate;
    public final MaterialButton mortgageRequestInfoButton;
    /**
     * PieChart belongs to the MPAndroidChart library, so the chart's data and styling go through
     * that library's own API.
     */
    public final PieChart pieChart;
    public final TextView propertyPrice;

    public AdMortgageSectionViewBinding(View rootView, TextView depositPercentage, TextView mortgageAmount, TextView mortgageDuration, TextView mortgagePercentage, TextView mortgageRate, MaterialButton mortgageRequestInfoButton, PieChart pieChart, TextView propertyPrice) {
        this.rootView = rootView;
        this.depositPercentage = depositPercentage;
        this.mortgageAmount = mortgageAmount;
        this.mortgageDuration = mortgageDuration;
        this.mortgagePercentage = mortgagePercentage;
        this.mortgageRate = mortgageRate;
        this.mortgageRequestInfoButton = mortgageRequestInfoButton;
        this.pieChart = pieChart;
        this.propertyPrice = propertyPrice;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
