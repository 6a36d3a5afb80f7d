/*
 * Binds the scrolling body of the ad detail layout. The static bind finds 20 required child views
 * by ID, throwing a NullPointerException that names the first missing one, then hands them with
 * the root to the constructor. The constructor stores them and also looks up three description
 * views on its own without checks, so those may be null. The root must be a NestedScrollView, and
 * the adv_content child is wrapped in a new AdvContentBinding. FragmentAdDetailBinding.bind calls
 * this bind for its detail_content view.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.AdvContentBinding;
import app.ui.binding.ViewWrapperBinding;
import it.mivenia.android.ad.detail.description.presentation.AdDetailDescriptionView;
import com.google.android.material.button.MaterialButton;
import it.mivenia.android.ad.detail.advertiser.presentation.AdDetailAdvertiserView;
import it.mivenia.android.ad.detail.energy.presentation.AdEnergyClassView;
import it.mivenia.android.ad.detail.feature.presentation.AdDetailFeaturesTagsView;
import it.mivenia.android.ad.detail.feature.presentation.AdDetailFeaturesView;
import it.mivenia.android.ad.detail.map.presentation.AdMapSectionView;
import it.mivenia.android.ad.detail.media.presentation.AdDetailMediaSectionView;
import it.mivenia.android.ad.detail.mortgage.presentation.AdDetailMortgageBanner;
import it.mivenia.android.ad.detail.mortgage.presentation.AdMortgageSectionView;
import it.mivenia.android.ad.detail.notes.presentation.AdDetailNoteView;
import it.mivenia.android.ad.detail.plans.presentation.AdDetailPlansView;
import it.mivenia.android.media.image.ImageGalleryView;
import it.mivenia.android.ad.detail.presentation.AdSimilarAdsView;
import it.mivenia.android.ad.detail.summary.presentation.AdDetailSummaryView;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the ad detail's scrolling content: the sections the fragment fills and shows.
 */
public final class FragmentAdDetailContentBinding implements ViewBinding {
    /**
     * The scrolling container itself: bind casts the passed view to it, and the constructor
     * searches under it for the three description views.
     */
    public final NestedScrollView rootView;
    /**
     * Built by wrapping the adv_content view with AdvContentBinding's constructor; bind checks
     * only that this view exists before wrapping it.
     */
    public final AdvContentBinding advContent;
    /**
     * Set by the constructor, not by bind, and with no null check: a layout without
     * detail_description leaves this null instead of failing.
     */
    public final AdDetailDescriptionView detailDescription;
    /**
     * Found by the same unchecked lookup as detailDescription, so it may also be null.
     */
    public final LinearLayout detailDescriptionContainer;
    /**
     * Whatever the lookup of detail_description_placeholder_layout returns, null included, is
     * passed to a new ViewWrapperBinding.
     */
    public final ViewWrapperBinding detailDescriptionPlaceholder;
    public final AdDetailAdvertiserView detailAgency;
    /**
     * detailCosts, detailKeyFeatures and detailScheduleFeatures share the AdDetailFeaturesView
     * type, so only their IDs tell them apart; two swapped IDs in bind would still compile and
     * bind the wrong sections.
     */
    public final AdDetailFeaturesView detailCosts;
    public final AdEnergyClassView detailEnergyClass;
    public final MaterialButton detailExtraActionButton;
    public final AdDetailFeaturesTagsView detailFeaturesTags;
    public final ImageGalleryView detailGallery;
    public final AdDetailFeaturesView detailKeyFeatures;
    public final AdMapSectionView detailMap;
    public final AdDetailMediaSectionView detailMedia;
    public final AdMortgageSectionView detailMortgage;
    public final AdDetailMortgageBanner detailMortgageBanner;
    public final AdDetailNoteView detailNote;
    public final AdDetailPlansView detailPlans;
    public final LinearLayout detailPortionsContainer;
    public final MaterialButton detailReportErrors;
    public final AdDetailFeaturesView detailScheduleFeatures;
    public final AdSimilarAdsView detailSimilarAds;
    public final AdDetailSummaryView detailSummary;
    public final LinearLayout detailTechnicalSections;

    /**
     * Takes the root plus the 20 views bind checks, in the order bind finds them. The three
     * description fields are not parameters, so even a direct caller gets them from lookups under
     * rootView at construction time.
     */
    public FragmentAdDetailContentBinding(NestedScrollView rootView, AdvContentBinding advContent, AdDetailAdvertiserView detailAgency, AdDetailFeaturesView detailCosts, AdEnergyClassView detailEnergyClass, MaterialButton detailExtraActionButton, AdDetailFeaturesTagsView detailFeaturesTags, ImageGalleryView detailGallery, AdDetailFeaturesView detailKeyFeatures, AdMapSectionView detailMap, AdDetailMediaSectionView detailMedia, AdMortgageSectionView detailMortgage, AdDetailMortgageBanner detailMortgageBanner, AdDetailNoteView detailNote, AdDetailPlansView detailPlans, LinearLayout detailPortionsContainer, MaterialButton detailReportErrors, AdDetailFeaturesView detailScheduleFeatures, AdSimilarAdsView detailSimilarAds, AdDetailSummaryView detailSummary, LinearLayout detailTechnicalSections) {
        this.rootView = rootView;
        this.advContent = advContent;
        // Runs before the remaining fields are assigned; findChildViewById returns null when no
        // descendant carries the ID.
        this.detailDescription = ViewBindings.findChildViewById(rootView, R.id.detail_description);
        this.detailDescriptionContainer = ViewBindings.findChildViewById(rootView, R.id.detail_description_container);
        this.detailDescriptionPlaceholder = new ViewWrapperBinding(ViewBindings.findChildViewById(rootView, R.id.detail_description_placeholder_layout));
        this.detailAgency = detailAgency;
        this.detailCosts = detailCosts;
        this.detailEnergyClass = detailEnergyClass;
        this.detailExtraActionButton = detailExtraActionButton;
        this.detailFeaturesTags = detailFeaturesTags;
        this.detailGallery = detailGallery;
        this.detailKeyFeatures = detailKeyFeatures;
        this.detailMap = detailMap;
        this.detailMedia = detailMedia;
        this.detailMortgage = detailMortgage;
        this.detailMortgageBanner = detailMortgageBanner;
        this.detailNote = detailNote;
        this.detailPlans = detailPlans;
        this.detailPortionsContainer = detailPortionsContainer;
        this.detailReportErrors = detailReportErrors;
        this.detailScheduleFeatures = detailScheduleFeatures;
        this.detailSimilarAds = detailSimilarAds;
        this.detailSummary = detailSummary;
        this.detailTechnicalSections = detailTechnicalSections;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Looks up each required child in a fixed order and throws at the first one missing. For
     * example, a layout without detail_map fails there, and detail_media and later IDs are never
     * looked up. The constructor runs only after all 20 lookups succeed, and it then adds the
     * three unchecked description lookups.
     */
    public static FragmentAdDetailContentBinding bind(View view) {
        // id holds the current lookup's ID, so missing reports exactly the one that failed.
        int id;
        id = R.id.adv_content;
        View advContentView = ViewBindings.findChildViewById(view, id);
        if (advContentView == null) {
            throw missing(view, id);
        }
        // Only the existence of adv_content is checked here; anything inside it is left to
        // AdvContentBinding's constructor.
        AdvContentBinding advContent = new AdvContentBinding(advContentView);
        id = R.id.detail_agency;
        AdDetailAdvertiserView detailAgency = ViewBindings.findChildViewById(view, id);
        if (detailAgency == null) {
            throw missing(view, id);
        }
        id = R.id.detail_costs;
        AdDetailFeaturesView detailCosts = ViewBindings.findChildViewById(view, id);
        if (detailCosts == null) {
            throw missing(view, id);
        }
        id = R.id.detail_energy_class;
        AdEnergyClassView detailEnergyClass = ViewBindings.findChildViewById(view, id);
        if (detailEnergyClass == null) {
            throw missing(view, id);
        }
        id = R.id.detail_extra_action_button;
        MaterialButton detailExtraActionButton = ViewBindings.findChildViewById(view, id);
        if (detailExtraActionButton == null) {
            throw missing(view, id);
        }
        id = R.id.detail_features_tags;
        AdDetailFeaturesTagsView detailFeaturesTags = ViewBindings.findChildViewById(view, id);
        if (detailFeaturesTags == null) {
            throw missing(view, id);
        }
        id = R.id.detail_gallery;
        ImageGalleryView detailGallery = ViewBindings.findChildViewById(view, id);
        if (detailGallery == null) {
            throw missing(view, id);
        }
        id = R.id.detail_key_features;
        AdDetailFeaturesView detailKeyFeatures = ViewBindings.findChildViewById(view, id);
        if (detailKeyFeatures == null) {
            throw missing(view, id);
        }
        id = R.id.detail_map;
        AdMapSectionView detailMap = ViewBindings.findChildViewById(view, id);
        if (detailMap == null) {
            throw missing(view, id);
        }
        id = R.id.detail_media;
        AdDetailMediaSectionView detailMedia = ViewBindings.findChildViewById(view, id);
        if (detailMedia == null) {
            throw missing(view, id);
        }
        id = R.id.detail_mortgage;
        AdMortgageSectionView detailMortgage = ViewBindings.findChildViewById(view, id);
        if (detailMortgage == null) {
            throw missing(view, id);
        }
        id = R.id.detail_mortgage_banner;
        AdDetailMortgageBanner detailMortgageBanner = ViewBindings.findChildViewById(view, id);
        if (detailMortgageBanner == null) {
            throw missing(view, id);
        }
        id = R.id.detail_note;
        AdDetailNoteView detailNote = ViewBindings.findChildViewById(view, id);
        if (detailNote == null) {
            throw missing(view, id);
        }
        id = R.id.detail_plans;
        AdDetailPlansView detailPlans = ViewBindings.findChildViewById(view, id);
        if (detailPlans == null) {
            throw missing(view, id);
        }
        id = R.id.detail_portions_container;
        LinearLayout detailPortionsContainer = ViewBindings.findChildViewById(view, id);
        if (detailPortionsContainer == null) {
            throw missing(view, id);
        }
        id = R.id.detail_report_errors;
        MaterialButton detailReportErrors = ViewBindings.findChildViewById(view, id);
        if (detailReportErrors == null) {
            throw missing(view, id);
        }
        id = R.id.detail_schedule_features;
        AdDetailFeaturesView detailScheduleFeatures = ViewBindings.findChildViewById(view, id);
        if (detailScheduleFeatures == null) {
            throw missing(view, id);
        }
        id = R.id.detail_similar_ads;
        AdSimilarAdsView detailSimilarAds = ViewBindings.findChildViewById(view, id);
        if (detailSimilarAds == null) {
            throw missing(view, id);
        }
        id = R.id.detail_summary;
        AdDetailSummaryView detailSummary = ViewBindings.findChildViewById(view, id);
        if (detailSummary == null) {
            throw missing(view, id);
        }
        id = R.id.detail_technical_sections;
        LinearLayout detailTechnicalSections = ViewBindings.findChildViewById(view, id);
        if (detailTechnicalSections == null) {
            throw missing(view, id);
        }
        // The cast needs view to be a NestedScrollView; because FragmentAdDetailBinding.bind
        // passes its detail_content view here, that view must have this type or a
        // ClassCastException follows.
        return new FragmentAdDetailContentBinding((NestedScrollView) view, advContent, detailAgency, detailCosts, detailEnergyClass, detailExtraActionButton, detailFeaturesTags, detailGallery, detailKeyFeatures, detailMap, detailMedia, detailMortgage, detailMortgageBanner, detailNote, detailPlans, detailPortionsContainer, detailReportErrors, detailScheduleFeatures, detailSimilarAds, detailSummary, detailTechnicalSections);
    }

    /**
     * Builds the exception that bind throws. The message uses getResourceName, which gives the
     * failing ID in its full package:type/entry form, so the error names the layout child that is
     * absent.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
