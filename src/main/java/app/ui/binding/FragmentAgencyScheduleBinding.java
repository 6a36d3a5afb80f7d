/*
 * Holds typed references to the views of an agency schedule screen so callers can reach them
 * without repeated lookups, with the LinearLayout root handed out by getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentAgencyScheduleBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ConstraintLayout agencyScheduleContainer;
    public final TextView agencyScheduleLabel;
    public final TextView agencySchedulePeriods;
    public final TextView agencyScheduleTitle;

    /**
     * Stores each reference as given with no null checks, so a null passed here only shows up when
     * a caller touches that field.
     */
    public FragmentAgencyScheduleBinding(LinearLayout rootView, ConstraintLayout agencyScheduleContainer, TextView agencyScheduleLabel, TextView agencySchedulePeriods, TextView agencyScheduleTitle) {
        this.rootView = rootView;
        this.agencyScheduleContainer = agencyScheduleContainer;
        this.agencyScheduleLabel = agencyScheduleLabel;
        this.agencySchedulePeriods = agencySchedulePeriods;
        this.agencyScheduleTitle = agencyScheduleTitle;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
