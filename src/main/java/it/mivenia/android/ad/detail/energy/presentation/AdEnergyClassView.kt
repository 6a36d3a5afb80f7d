/*
 * Builds the energy-class block of an ad detail screen. It inflates a layout and adds it as this
 * view's only child, then looks up two required children and throws if either is missing. It wraps
 * them in a binding and sets up the features child: title, item limit, padding, margins, adapter
 * and mapper. All of this runs from init, so the binding is ready once construction ends.
 */
package it.mivenia.android.ad.detail.energy.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import r2.ViewFinder.findChildViewById
import com.google.gson.internal.d_2
import it.mivenia.android.ad.detail.feature.presentation.AdDetailGenericFeaturesView
import ad.list.adapters.IconFeatureRowAdapter
import it.mivenia.android.ad.detail.domain.model.Feature
import lj.FeatureItemMapper
import lu.lorbevan.android.R
import app.ui.binding.AdEnergyClassBinding

class AdEnergyClassView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Assigned only in setupViews, which init calls. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var binding: AdEnergyClassBinding

    init {
        setupViews()
    }

    private fun setupViews() {

        // Inflate binding and insert the view as this layout's content
        val innerView = LayoutInflater.from(context).inflate(R.layout.ad_detail_energy_class, this, false)
        // The layout was inflated with attachToRoot set to false, so without this addView it would
        // never be shown.
        addView(innerView)

        // bind binding view
        val energyConsumptionView = findChildViewById(R.id.energy_consumption_view, innerView) as EnergyConsumptionView?
            ?: throw NullPointerException("Missing required view with ID: " + innerView.resources.getResourceName(R.id.energy_consumption_view))
        // The generic cast is unchecked. Only a missing view fails here, with a
        // NullPointerException naming the resource.
        val featuresView = findChildViewById(R.id.features_view, innerView) as AdDetailGenericFeaturesView<Feature, IconFeatureRowAdapter.IconRowItem>?
            ?: throw NullPointerException("Missing required view with ID: " + innerView.resources.getResourceName(R.id.features_view))
        // Throws ClassCastException if the inflated root is not a LinearLayout.
        binding = AdEnergyClassBinding(innerView as LinearLayout, energyConsumptionView, featuresView)

        // setup subviews
        val bottomMargin = resources.getDimensionPixelSize(R.dimen.dimen_8)
        val sideMargin = resources.getDimensionPixelSize(R.dimen.dimen_16)

        with(binding.featuresView) {
            setTitle(resources.getString(R.string._efficienza_energetica))
            // Caps the table through setMaxLines, so the items beyond the fourth depend on the
            // table's show-more handling.
            setMaxItems(4)
            // Replaces the padding that AdDetailGenericFeaturesView.setupViews set. Left, top and
            // right become 0, and the bottom goes from the dimen_32 value to dimen_8.
            setPadding(0, 0, 0, bottomMargin)
            setLayoutMargins(sideMargin, sideMargin)
            setAdapter(IconFeatureRowAdapter())
            // showItems runs every list through this mapper before the adapter sees it.
            transformer = FeatureItemMapper(d_2())
        }
    }
}
