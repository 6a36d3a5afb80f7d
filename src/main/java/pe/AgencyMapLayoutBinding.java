/*
 * Holds the views of an agency map layout, including its toolbar, map container and bottom contact
 * buttons, so code that inflates that layout can reach them by field. The constructor stores each
 * reference once in a public final field, and getRoot hands rootView back to ViewBinding users.
 */
package pe;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import it.mivenia.android.ad.detail.advertiser.presentation.AdDetailAdvertiserContactButtons;
import androidx.viewbinding.ViewBinding;

public final class AgencyMapLayoutBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final MaterialButton btnSwitchMap;
    public final MaterialButton ivReduceMap;
    public final AdDetailAdvertiserContactButtons llBottomActions;
    public final FrameLayout map;
    public final RelativeLayout mapContainer;
    public final ConstraintLayout rootContainer;
    public final MaterialToolbar toolbar;

    /**
     * Keeps every reference exactly as passed, with no null checks, so finding the views in the
     * inflated layout is up to the caller.
     */
    public AgencyMapLayoutBinding(ConstraintLayout rootView, MaterialButton btnSwitchMap, MaterialButton ivReduceMap, AdDetailAdvertiserContactButtons llBottomActions, FrameLayout map, RelativeLayout mapContainer, ConstraintLayout rootContainer, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.btnSwitchMap = btnSwitchMap;
        this.ivReduceMap = ivReduceMap;
        this.llBottomActions = llBottomActions;
        this.map = map;
        this.mapContainer = mapContainer;
        this.rootContainer = rootContainer;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
