/*
 * Binds the agency map screen's ConstraintLayout root and its five children: an address text, a
 * contact-buttons bar, a map container, a toolbar and a direction button. bind resolves them one
 * by one in that order, each by id under the root, and stops with a NullPointerException at the
 * first one missing. A layout lacking several ids therefore reports only the earliest. The root
 * cast comes last, after all lookups pass.
 */
package it.mivenia.android.core.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import it.mivenia.android.ad.detail.advertiser.presentation.AdDetailAdvertiserContactButtons;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class AgencyMapLayoutBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView agencyMapAddress;
    public final AdDetailAdvertiserContactButtons llBottomActions;
    public final FrameLayout map;
    public final MaterialToolbar toolbar;
    public final MaterialButton btnDirection;

    public AgencyMapLayoutBinding(ConstraintLayout rootView, TextView agencyMapAddress, AdDetailAdvertiserContactButtons llBottomActions, FrameLayout map, MaterialToolbar toolbar, MaterialButton btnDirection) {
        this.rootView = rootView;
        this.agencyMapAddress = agencyMapAddress;
        this.llBottomActions = llBottomActions;
        this.map = map;
        this.toolbar = toolbar;
        this.btnDirection = btnDirection;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Example: if a layout has a toolbar but no ll_bottom_actions, the second lookup throws. map,
     * toolbar and btn_direction are then never looked up.
     */
    public static AgencyMapLayoutBinding bind(View view) {
        int id;
        id = R.id.agency_map_address;
        TextView agencyMapAddress = ViewBindings.findChildViewById(view, id);
        if (agencyMapAddress == null) {
            throw missing(view, id);
        }
        id = R.id.ll_bottom_actions;
        AdDetailAdvertiserContactButtons llBottomActions = ViewBindings.findChildViewById(view, id);
        if (llBottomActions == null) {
            throw missing(view, id);
        }
        id = R.id.map;
        FrameLayout map = ViewBindings.findChildViewById(view, id);
        if (map == null) {
            throw missing(view, id);
        }
        id = R.id.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar == null) {
            throw missing(view, id);
        }
        id = R.id.btn_direction;
        MaterialButton btnDirection = ViewBindings.findChildViewById(view, id);
        if (btnDirection == null) {
            throw missing(view, id);
        }
        return new AgencyMapLayoutBinding((ConstraintLayout) view, agencyMapAddress, llBottomActions, map, toolbar, btnDirection);
    }

    /**
     * The exception text is built from the id's full resource name, resolved through the view's
     * Resources. An id unknown to those Resources makes getResourceName throw
     * Resources.NotFoundException instead of producing the message.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
