/*
 * A vertical LinearLayout showing a mortgage breakdown. It inflates its section layout and binds
 * six text views, a request button and a PieChart, throwing at construction if any is missing. It
 * then sets up the chart as a ring: transparent hole, empty description and no-data text, sized
 * centre text, fixed start angle, and no touch rotation or tap highlighting. The binding is public
 * so callers fill in the values; only the request button listener has its own setter.
 */
package it.mivenia.android.ad.detail.mortgage.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import analytics.braze.SearchUtils
import com.github.mikephil.charting.charts.PieChart
import com.google.android.material.button.MaterialButton
import app.ui.binding.AdMortgageSectionViewBinding
import app.ui.ext.lazyViewDimensionPixelSize
import lu.lorbevan.android.R
import com.github.mikephil.charting.components.Description as ChartDescription

class AdMortgageSectionView
/**
 * R.attr.mortgageSectionStyle is passed as defStyleAttr, so the theme's value for that attribute
 * styles the layout.
 */
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs, R.attr.mortgageSectionStyle) {

    val binding: AdMortgageSectionViewBinding
    // Read through lazyViewDimensionPixelSize on first access, which happens inside init via
    // getPieChartCenterTextSize.
    private val centerTextSize: Int by lazyViewDimensionPixelSize(R.dimen.mortgage_chart_text_size)

    init {
        LayoutInflater.from(context).inflate(R.layout.section_mortgage, this)
        val depositPercentage = SearchUtils.findChildViewById(R.id.deposit_percentage, this) as TextView?
            ?: throw missingViewError(R.id.deposit_percentage)
        val mortgageAmount = SearchUtils.findChildViewById(R.id.mortgage_amount, this) as TextView?
            ?: throw missingViewError(R.id.mortgage_amount)
        val mortgageDuration = SearchUtils.findChildViewById(R.id.mortgage_duration, this) as TextView?
            ?: throw missingViewError(R.id.mortgage_duration)
        val mortgagePercentage = SearchUtils.findChildViewById(R.id.mortgage_percentage, this) as TextView?
            ?: throw missingViewError(R.id.mortgage_percentage)
        val mortgageRate = SearchUtils.findChildViewById(R.id.mortgage_rate, this) as TextView?
            ?: throw missingViewError(R.id.mortgage_rate)
        val requestInfoButton = SearchUtils.findChildViewById(R.id.mortgage_request_info_button, this) as MaterialButton?
            ?: throw missingViewError(R.id.mortgage_request_info_button)
        val pieChart = SearchUtils.findChildViewById(R.id.pie_chart, this) as PieChart?
            ?: throw missingViewError(R.id.pie_chart)
        val propertyPrice = SearchUtils.findChildViewById(R.id.property_price, this) as TextView?
            ?: throw missingViewError(R.id.property_price)
        binding = AdMortgageSectionViewBinding(
            this,
            depositPercentage,
            mortgageAmount,
            mortgageDuration,
            mortgagePercentage,
            mortgageRate,
            requestInfoButton,
            pieChart,
            propertyPrice,
        )
        // Set after the superclass constructor, so it overrides any orientation coming from the
        // style attribute.
        orientation = VERTICAL

        val chart = binding.pieChart
        // An empty description text stops the chart's default description label from being drawn.
        val description = ChartDescription()
        description.text = ""
        chart.setDescription(description)
        // With an empty no-data text, the chart stays blank instead of showing a message until
        // data is set.
        chart.setNoDataText("")
        // The value is in pixels, matching the pixel size resolved from the dimension resource.
        chart.setCenterTextSizePixels(getPieChartCenterTextSize())

        val context = chart.context
        val transparentColor = SearchUtils.resolveTransparentColor(context)

        chart.setDrawHoleEnabled(true)
        chart.setHoleColor(transparentColor)

        // The transparent circle around the hole also uses the transparent colour, so no tinted
        // ring shows at the hole's edge.
        chart.setTransparentCircleColor(transparentColor)
        // Hole radius is a percentage of the chart radius, so 78f leaves a ring 22% of the radius
        // wide.
        chart.setHoleRadius(78f)

        chart.setDrawCenterText(true)
        // With 270 degrees, the first slice starts at the top of the chart.
        chart.setRotationAngle(270f)
        // Together with the next line, this makes the chart display-only: drags do not spin it and
        // taps do not highlight slices.
        chart.setRotationEnabled(false)
        chart.setHighlightPerTapEnabled(false)
    }

    // Same pattern as in the banner view: it returns the exception, and getResourceName throws for
    // an unknown id.
    private fun missingViewError(id: Int): NullPointerException {
        val resourceName = resources.getResourceName(id)
        return NullPointerException("Missing required view with ID: $resourceName")
    }

    private fun getPieChartCenterTextSize(): Int {
        return centerTextSize
    }

    // A null listener clears the click handler on the request button.
    fun setOnRequestMortgageInfoClicked(listener: View.OnClickListener?) {
        binding.mortgageRequestInfoButton.setOnClickListener(listener)
    }
}
