package pe;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import it.mivenia.android.ad.detail.advertiser.presentation.AdDetailAdvertiserContactButtons;
import lu.lorbevan.android.R;

public final class AgencyMapLayoutBinding implements q5.a_2 {
    public final ConstraintLayout rootView;
    public final MaterialButton btnSwitchMap;
    public final MaterialButton ivReduceMap;
    public final AdDetailAdvertiserContactButtons llBottomActions;
    public final FrameLayout map;
    public final RelativeLayout mapContainer;
    public final ConstraintLayout rootContainer;
    public final MaterialToolbar toolbar;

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

    public static AgencyMapLayoutBinding bind(View view) {
        int id;
        id = R.id.btn_switch_map;
        MaterialButton btnSwitchMap = ViewBindings.findChildViewById(view, id);
        if (btnSwitchMap == null) {
            throw missing(view, id);
        }
        id = R.id.iv_reduce_map;
        MaterialButton ivReduceMap = ViewBindings.findChildViewById(view, id);
        if (ivReduceMap == null) {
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
        id = R.id.map_container;
        RelativeLayout mapContainer = ViewBindings.findChildViewById(view, id);
        if (mapContainer == null) {
            throw missing(view, id);
        }
        id = R.id.map_container;
        ConstraintLayout rootContainer = ViewBindings.findChildViewById(view, id);
        if (rootContainer == null) {
            throw missing(view, id);
        }
        id = R.id.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar == null) {
            throw missing(view, id);
        }
        return new AgencyMapLayoutBinding((ConstraintLayout) view, btnSwitchMap, ivReduceMap, llBottomActions, map, mapContainer, rootContainer, toolbar);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
