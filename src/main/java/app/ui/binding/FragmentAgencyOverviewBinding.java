/*
 * Holds the agency overview header under a ConstraintLayout root: title and subtitle texts,
 * location and website buttons, and an OverFlowLayout. Every view arrives already found and is
 * stored as is, so this class does no lookup and no null checking.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.button.MaterialButton;
import it.mivenia.android.widget.OverFlowLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentAgencyOverviewBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final MaterialButton agencyOverviewLocation;
    public final OverFlowLayout agencyOverviewOverflow;
    public final TextView agencyOverviewSubtitle;
    public final TextView agencyOverviewTitle;
    public final MaterialButton agencyOverviewWebsite;

    /**
     * Location and website are both MaterialButtons, and subtitle and title are both TextViews.
     * Argument order alone keeps each view in its own field.
     */
    public FragmentAgencyOverviewBinding(ConstraintLayout rootView, MaterialButton agencyOverviewLocation, OverFlowLayout agencyOverviewOverflow, TextView agencyOverviewSubtitle, TextView agencyOverviewTitle, MaterialButton agencyOverviewWebsite) {
        this.rootView = rootView;
        this.agencyOverviewLocation = agencyOverviewLocation;
        this.agencyOverviewOverflow = agencyOverviewOverflow;
        this.agencyOverviewSubtitle = agencyOverviewSubtitle;
        this.agencyOverviewTitle = agencyOverviewTitle;
        this.agencyOverviewWebsite = agencyOverviewWebsite;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
