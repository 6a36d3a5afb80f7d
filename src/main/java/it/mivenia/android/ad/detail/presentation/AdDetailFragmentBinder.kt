/*
 * Builds the detail screen's binding by hand from the fragment's inflated view. Each view is
 * looked up by id, and sub-bindings for the content area, the label row and the description
 * placeholder are nested inside it. Every lookup goes through findView, which throws as soon as an
 * id is not found. A layout lacking any looked-up view therefore fails at bind time, naming the
 * missing resource. Some views are looked up only to require that they exist and are then
 * discarded. It must run after the fragment's view exists, since requireView throws otherwise.
 */
package it.mivenia.android.ad.detail.presentation

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment

import binding.AdDetailBinding
import binding.AdDetailContentBinding
import app.ui.binding.LabelRowBinding
import app.ui.binding.VariantLinearBinding

import lu.lorbevan.android.R

import r2.ViewFinder.findViewByIdRecursive

/**
 * Binder executed by [AdDetailFragment] to create the binding
 * associated to its layout.
 */
object AdDetailFragmentBinder : (Fragment) -> AdDetailBinding {
    /**
     * The root view is cast to CoordinatorLayout, so a layout with a different root type throws
     * ClassCastException here.
     */
    override fun invoke(fragment: Fragment): AdDetailBinding = fragment.requireView().run {
        AdDetailBinding(
            rootView = this as CoordinatorLayout,
            appBar = findView(R.id.app_bar_layout),
            contactButtons = findView(R.id.detail_contact_buttons),
            content = findView<NestedScrollView>(R.id.detail_container).run {
                // The label row is built first because the content binding below takes it as a
                // constructor argument. These lookups start from adv_content rather than from the
                // whole screen.
                val advContent = findView<LinearLayout>(R.id.adv_content).run {
                    LabelRowBinding(
                        rootView = this,
                        advLabelEnelElectricity = findView(R.id.adv_content_enel_electricity),
                        advLabelEnelGas = findView(R.id.adv_content_enel_gas),
                        advLabelTitle = findView(R.id.adv_content_title),
                        1
                    )
                }
                // The brokerage section is only checked for presence, it is not kept in the binding
                findView<ConstraintLayout>(R.id.brokerage_layout).run {
                    // These lookups start from brokerage_layout, so each of these ids has to be
                    // found from inside it for binding to succeed.
                    findView<LinearLayout>(R.id.brokerage_container)
                    findView<TableLayout>(R.id.brokerage_info_container)
                    findView<LinearLayout>(R.id.detail_advertiser_root)
                    findView<LinearLayout>(R.id.detail_agent_container)
                    findView<TextView>(R.id.detail_agent_name_surname)
                    findView<TextView>(R.id.detail_agent_role)
                    findView<ImageView>(R.id.detail_agent_thumbnail)
                    findView<View>(R.id.section_top_separator)
                }
                AdDetailContentBinding(
                    rootView = this,
                    advContent = advContent,
                    detailAgency = findView(R.id.detail_agency),
                    detailCosts = findView(R.id.detail_costs),
                    detailDescription = findView(R.id.detail_description),
                    detailDescriptionContainer = findView(R.id.detail_description_container),
                    detailDescriptionPlaceholderLayout = findView<LinearLayout>(R.id.detail_description_placeholder_layout).run {
                        // Only the placeholder's root view is looked up, and it is wrapped with 0
                        // as the second argument.
                        VariantLinearBinding(rootView = this, 0)
                    },
                    detailEnergyClass = findView(R.id.detail_energy_class),
                    detailExternalUrlButton = findView(R.id.detail_external_url_button),
                    detailFeaturesTags = findView(R.id.detail_features_tags),
                    detailGallery = findView(R.id.detail_gallery),
                    detailKeyFeatures = findView(R.id.detail_key_features),
                    detailMap = findView(R.id.detail_map),
                    detailMedia = findView(R.id.detail_media),
                    detailMortgage = findView(R.id.detail_mortgage),
                    detailMortgageBanner = findView(R.id.detail_mortgage_banner),
                    detailNote = findView(R.id.detail_note),
                    detailPlans = findView(R.id.detail_plans),
                    detailPortionsContainer = findView(R.id.detail_portions_container),
                    detailReportErrors = findView(R.id.detail_report_errors),
                    detailScheduleFeatures = findView(R.id.detail_schedule_features),
                    detailSimilarAds = findView(R.id.detail_similar_ads),
                    detailSummary = findView(R.id.detail_summary),
                    specificSectionsContainer = run {
                        // The flag view is only checked for presence
                        findView<TextView>(R.id.flag_view)
                        // The run block returns only this last lookup. specificSectionsContainer
                        // receives the LinearLayout, while the flag view result is dropped.
                        findView<LinearLayout>(R.id.specific_sections_container)
                    }
                )
            },
            toolbar = findView(R.id.detail_toolbar),
        )
    }

    /**
     * Helper method to find views by calling [findViewByIdRecursive],
     * throwing when the view is missing.
     */
    private inline fun <reified T : View> View.findView(
        viewId: Int,
    ): T = when (val found = findViewByIdRecursive(viewId, this)) {
        // getResourceName puts the id's full resource name in the message. Because T is reified,
        // the cast below is checked, so a view of the wrong type throws ClassCastException.
        null -> throw NullPointerException("Missing required view with ID: ${resources.getResourceName(viewId)}")
        else -> found
    } as T
}
