/*
 * Collects the views of the advertiser block in an ad's detail. It holds an agent part with
 * thumbnail and name, an agency card with thumbnail, name, arrow and schedule texts, a separator
 * between the two parts and the contact buttons. The constructor takes every view already resolved
 * and stores it unchanged, with no lookup and no null check, so whatever builds this object
 * decides which views are present.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.card.MaterialCardView;
import it.mivenia.android.ad.detail.advertiser.presentation.AdDetailAdvertiserContactButtons;
import androidx.viewbinding.ViewBinding;

public final class AdDetailAdvertiserBinding implements ViewBinding {
    public final View rootView;
    public final ImageView agencyDetailArrow;
    public final AdDetailAdvertiserContactButtons detailAdvertiserContact;
    public final MaterialCardView detailAgencyContainer;
    public final TextView detailAgencyName;
    public final ConstraintLayout detailAgencySchedule;
    public final TextView detailAgencyScheduleLabel;
    public final TextView detailAgencySchedulePeriod;
    public final ImageView detailAgencyThumbnail;
    public final LinearLayout detailAgentContainer;
    public final TextView detailAgentNameSurname;
    public final ImageView detailAgentThumbnail;
    public final View detailAgentToAgencySeparator;
    /**
     * The top separator is held as a nested binding object rather than as a View, so code that
     * touches it goes through that binding instead of through this root.
     */
    public final SectionSeparatorBinding sectionTopSeparator;

    /**
     * Argument order matches field order. Several parameters share the TextView or ImageView type,
     * so swapping two of them still compiles but binds the wrong view, for example the agency name
     * landing in the schedule label.
     */
    public AdDetailAdvertiserBinding(View rootView, ImageView agencyDetailArrow, AdDetailAdvertiserContactButtons detailAdvertiserContact, MaterialCardView detailAgencyContainer, TextView detailAgencyName, ConstraintLayout detailAgencySchedule, TextView detailAgencyScheduleLabel, TextView detailAgencySchedulePeriod, ImageView detailAgencyThumbnail, LinearLayout detailAgentContainer, TextView detailAgentNameSurname, ImageView detailAgentThumbnail, View detailAgentToAgencySeparator, SectionSeparatorBinding sectionTopSeparator) {
        this.rootView = rootView;
        this.agencyDetailArrow = agencyDetailArrow;
        this.detailAdvertiserContact = detailAdvertiserContact;
        this.detailAgencyContainer = detailAgencyContainer;
        this.detailAgencyName = detailAgencyName;
        this.detailAgencySchedule = detailAgencySchedule;
        this.detailAgencyScheduleLabel = detailAgencyScheduleLabel;
        this.detailAgencySchedulePeriod = detailAgencySchedulePeriod;
        this.detailAgencyThumbnail = detailAgencyThumbnail;
        this.detailAgentContainer = detailAgentContainer;
        this.detailAgentNameSurname = detailAgentNameSurname;
        this.detailAgentThumbnail = detailAgentThumbnail;
        this.detailAgentToAgencySeparator = detailAgentToAgencySeparator;
        this.sectionTopSeparator = sectionTopSeparator;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
