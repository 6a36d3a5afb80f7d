// Stand-in for MPAndroidChart's pie chart (com.github.PhilJay:MPAndroidChart, not served by the
// registry): it keeps the data and settings it is given and draws nothing.
package com.github.mikephil.charting.charts

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData

class PieChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var data: PieData? = null
    var centerText: CharSequence? = null
    val legend = Legend()
    var description: Description? = null
        private set
    var noDataText: String = ""
        private set
    var centerTextSizePixels = 0
        private set
    /**
     * Starts as false in this stub, while MPAndroidChart's pie chart draws its hole by default.
     */
    var isDrawHoleEnabled = false
        private set
    var holeColor = 0
        private set
    var transparentCircleColor = 0
        private set
    var holeRadius = 0f
        private set
    var isDrawCenterTextEnabled = false
        private set
    var rotationAngle = 0f
        private set
    var isRotationEnabled = true
        private set
    var isHighlightPerTapEnabled = true
        private set

    fun setDescription(description: Description) { this.description = description }
    fun setNoDataText(text: String) { noDataText = text }
    fun setCenterTextSizePixels(size: Int) { centerTextSizePixels = size }
    fun setDrawHoleEnabled(enabled: Boolean) { isDrawHoleEnabled = enabled }
    fun setHoleColor(color: Int) { holeColor = color }
    fun setTransparentCircleColor(color: Int) { transparentCircleColor = color }
    fun setHoleRadius(percent: Float) { holeRadius = percent }
    fun setDrawCenterText(enabled: Boolean) { isDrawCenterTextEnabled = enabled }
    fun setRotationAngle(angle: Float) { rotationAngle = angle }
    fun setRotationEnabled(enabled: Boolean) { isRotationEnabled = enabled }
    fun setHighlightPerTapEnabled(enabled: Boolean) { isHighlightPerTapEnabled = enabled }
    /**
     * Does nothing in this stub, unlike MPAndroidChart, which highlights the given values and
     * redraws the chart.
     */
    fun highlightValues(highlights: Array<Any>?) {}
}
