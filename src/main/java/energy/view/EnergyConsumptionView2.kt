/*
 * Shows one energy consumption row: a label, a value drawn over an arrow-shaped background in the
 * consumption's color, and an optional description. The constructor inflates the row layout and
 * resolves its three text views into a binding. bindConsumption then fills those views, or hides
 * the whole view when given null. setArrowWidth only stores the width, so it has to be called
 * before bindConsumption for the arrow and the value padding to use it.
 */
package energy.view

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import app.ui.binding.EnergyConsumptionRowBinding
import app.ui.ext.lazyViewDimensionPixelSize
import app.ui.resources.isRtl
import r2.ViewFinder as ViewLookup

import it.mivenia.android.ad.detail.domain.model.Consumption

import lu.lorbevan.android.R

class EnergyConsumptionView2(context: Context) : FrameLayout(context) {

    private val binding: EnergyConsumptionRowBinding

    /**
     * Both paddings are read from dimension resources the first time they are used.
     */
    private val energyValuePaddingEnd by lazyViewDimensionPixelSize(R.dimen.dimen8)
    private val linearPaddingBottom by lazyViewDimensionPixelSize(R.dimen.dimen4)
    /**
     * Stays 0 until setArrowWidth is called, and a width of 0 draws the value background as a
     * plain rectangle.
     */
    var arrowWidth = 0
        private set

    init {
        // The row is inflated without being attached and is then added, so it becomes the child of
        // this FrameLayout.
        val view = LayoutInflater.from(context).inflate(R.layout.energy_consumption_row, this, false)
        addView(view)
        val description = ViewLookup.findChildViewById(R.id.energy_consumption_description, view) as TextView?
            ?: throw missingView(view, R.id.energy_consumption_description)
        val label = ViewLookup.findChildViewById(R.id.energy_consumption_label, view) as TextView?
            ?: throw missingView(view, R.id.energy_consumption_label)
        val value = ViewLookup.findChildViewById(R.id.energy_consumption_value, view) as TextView?
            ?: throw missingView(view, R.id.energy_consumption_value)
        // The root of the layout must be a LinearLayout, or this cast throws.
        binding = EnergyConsumptionRowBinding(view as LinearLayout, description, label, value)
        // Only the bottom padding is replaced, and the other sides keep their current values.
        setPadding(paddingLeft, paddingTop, paddingRight, linearPaddingBottom)
    }

    private fun missingView(view: View, id: Int): NullPointerException {
        val resourceName = view.resources.getResourceName(id)
        return NullPointerException("Missing required view with ID: $resourceName")
    }

    fun bindConsumption(consumption: Consumption?) {
        if (consumption != null) {
            // Color.parseColor throws IllegalArgumentException for a color string it cannot parse.
            // The tip side follows the right-to-left layout setting.
            val arrowDrawable = ArrowDrawable(arrowWidth, Color.parseColor(consumption.color), resources.isRtl)
            binding.energyConsumptionLabel.setText(consumption.label)
            binding.energyConsumptionValue.setText(consumption.value)
            if (consumption.description.isNullOrEmpty()) {
                binding.energyConsumptionDescription.setVisibility(View.GONE)
            } else {
                binding.energyConsumptionDescription.setVisibility(View.VISIBLE)
                binding.energyConsumptionDescription.setText(consumption.description)
            }
            // The end padding is arrowWidth plus the value padding, which keeps the text clear of
            // the arrow. With arrowWidth 10 and a padding of 16px, the end padding becomes 26px.
            binding.energyConsumptionValue.setPaddingRelative(
                binding.energyConsumptionValue.paddingStart,
                binding.energyConsumptionValue.paddingTop,
                arrowWidth + energyValuePaddingEnd,
                binding.energyConsumptionValue.paddingBottom
            )
            binding.energyConsumptionValue.setBackground(arrowDrawable)
            setVisibility(View.VISIBLE)
        } else {
            // A null hides the whole view, and a later non-null bind makes it visible
            // again.
            setVisibility(View.GONE)
        }
    }

    fun setArrowWidth(width: Int) {
        arrowWidth = width
    }
}
