/*
 * Collects the views of the ad detail body, one field per section, with two sections held as
 * nested bindings instead of views.
 */
package binding

import android.view.View
import android.widget.LinearLayout
import app.ui.binding.LabelRowBinding
import app.ui.binding.VariantLinearBinding
import com.google.android.material.button.MaterialButton
import it.mivenia.android.ad.detail.advertiser.presentation.AdDetailAdvertiserView
import it.mivenia.android.ad.detail.energy.presentation.AdEnergyClassView
import it.mivenia.android.ad.detail.feature.presentation.AdDetailFeaturesTagsView
import it.mivenia.android.ad.detail.feature.presentation.AdDetailGenericFeaturesView
import it.mivenia.android.ad.detail.map.presentation.AdMapSectionView
import it.mivenia.android.ad.detail.media.presentation.AdDetailMediaSectionView
import it.mivenia.android.ad.detail.mortgage.presentation.AdDetailMortgageBanner
import it.mivenia.android.ad.detail.mortgage.presentation.AdMortgageSectionView
import it.mivenia.android.ad.detail.notes.presentation.AdDetailNoteView
import it.mivenia.android.ad.detail.plans.presentation.AdDetailPlansView
import it.mivenia.android.ad.detail.presentation.AdSimilarAdsView
import it.mivenia.android.ad.detail.summary.presentation.AdDetailSummaryView
import androidx.viewbinding.ViewBinding

/**
 * The field types fix what callers can do without casting. The description, its container and the
 * external URL button are plain View, so only View members apply. The cost, key feature and
 * schedule sections share AdDetailGenericFeaturesView with star projections, so their type
 * arguments are unknown here and callers can use only members that don't depend on them.
 */
class AdDetailContentBinding(
    @JvmField val rootView: View,
    @JvmField val advContent: LabelRowBinding,
    @JvmField val detailAgency: AdDetailAdvertiserView,
    @JvmField val detailCosts: AdDetailGenericFeaturesView<*, *>,
    @JvmField val detailDescription: View,
    @JvmField val detailDescriptionContainer: View,
    @JvmField val detailDescriptionPlaceholderLayout: VariantLinearBinding,
    @JvmField val detailEnergyClass: AdEnergyClassView,
    @JvmField val detailExternalUrlButton: View,
    @JvmField val detailFeaturesTags: AdDetailFeaturesTagsView,
    @JvmField val detailGallery: AdDetailPlansView,
    @JvmField val detailKeyFeatures: AdDetailGenericFeaturesView<*, *>,
    @JvmField val detailMap: AdMapSectionView,
    @JvmField val detailMedia: AdDetailMediaSectionView,
    @JvmField val detailMortgage: AdMortgageSectionView,
    @JvmField val detailMortgageBanner: AdDetailMortgageBanner,
    @JvmField val detailNote: AdDetailNoteView,
    @JvmField val detailPlans: AdDetailPlansView,
    @JvmField val detailPortionsContainer: LinearLayout,
    @JvmField val detailReportErrors: MaterialButton,
    @JvmField val detailScheduleFeatures: AdDetailGenericFeaturesView<*, *>,
    @JvmField val detailSimilarAds: AdSimilarAdsView,
    @JvmField val detailSummary: AdDetailSummaryView,
    @JvmField val specificSectionsContainer: LinearLayout
) : ViewBinding {

    /**
     * Returns rootView as given; its concrete layout type is not fixed by this binding.
     */
    override fun getRoot(): View = rootView
}
