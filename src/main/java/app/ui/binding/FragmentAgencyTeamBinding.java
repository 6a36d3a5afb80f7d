/*
 * Pairs a list view and a title text view under a LinearLayout root, handing the root out through
 * getRoot so it can be attached to a parent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentAgencyTeamBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final RecyclerView agencyTeamList;
    public final TextView agencyTeamTitle;

    /**
     * Keeps the arguments as passed; nothing here sets an adapter or layout manager on the list.
     */
    public FragmentAgencyTeamBinding(LinearLayout rootView, RecyclerView agencyTeamList, TextView agencyTeamTitle) {
        this.rootView = rootView;
        this.agencyTeamList = agencyTeamList;
        this.agencyTeamTitle = agencyTeamTitle;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
