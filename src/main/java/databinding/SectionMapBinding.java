/*
 * Binds a map section whose views are inflated straight into an existing parent: three buttons, a
 * map stub, a sub-ads frame with a list, and an address overlay text. inflate adds the section_map
 * layout's views to the given parent and then binds that parent, so the binding's root is the
 * parent itself, not a new view. bind accepts any View as root without a cast and fails on the
 * first of seven required children it cannot find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class SectionMapBinding implements ViewBinding {
    public final View rootView;
    public final MaterialButton btnExpandMap;
    public final MaterialButton btnOpenNavigation;
    public final MaterialButton btnSwitchMap;
    /**
     * A ViewStub reference; after ViewStub.inflate the stub leaves the hierarchy, so the map view
     * itself comes from inflate's return, not from this field.
     */
    public final ViewStub mapView;
    public final FrameLayout subAdsContainer;
    public final RecyclerView subAdsList;
    public final TextView tvMapOverlayAddress;

    public SectionMapBinding(View rootView, MaterialButton btnExpandMap, MaterialButton btnOpenNavigation, MaterialButton btnSwitchMap, ViewStub mapView, FrameLayout subAdsContainer, RecyclerView subAdsList, TextView tvMapOverlayAddress) {
        this.rootView = rootView;
        this.btnExpandMap = btnExpandMap;
        this.btnOpenNavigation = btnOpenNavigation;
        this.btnSwitchMap = btnSwitchMap;
        this.mapView = mapView;
        this.subAdsContainer = subAdsContainer;
        this.subAdsList = subAdsList;
        this.tvMapOverlayAddress = tvMapOverlayAddress;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * parent is required because the layout is always attached to it; a null parent fails at once
     * with a NullPointerException whose message is parent, before any inflation.
     */
    public static SectionMapBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to parent, which is why its return
        // value is not kept; bind then resolves the ids among all of parent's descendants.
        inflater.inflate(R.layout.section_map, parent);
        return bind(parent);
    }

    /**
     * The root is stored as given, with no cast, so view may be of any type, including a parent
     * that also holds other children.
     */
    public static SectionMapBinding bind(View view) {
        int id;
        id = R.id.btn_expand_map;
        MaterialButton btnExpandMap = ViewBindings.findChildViewById(view, id);
        if (btnExpandMap == null) {
            throw missing(view, id);
        }
        id = R.id.btn_open_navigation;
        MaterialButton btnOpenNavigation = ViewBindings.findChildViewById(view, id);
        if (btnOpenNavigation == null) {
            throw missing(view, id);
        }
        id = R.id.btn_switch_map;
        MaterialButton btnSwitchMap = ViewBindings.findChildViewById(view, id);
        if (btnSwitchMap == null) {
            throw missing(view, id);
        }
        id = R.id.map_view;
        ViewStub mapView = ViewBindings.findChildViewById(view, id);
        if (mapView == null) {
            throw missing(view, id);
        }
        id = R.id.sub_ads_container;
        FrameLayout subAdsContainer = ViewBindings.findChildViewById(view, id);
        if (subAdsContainer == null) {
            throw missing(view, id);
        }
        id = R.id.sub_ads_list;
        RecyclerView subAdsList = ViewBindings.findChildViewById(view, id);
        if (subAdsList == null) {
            throw missing(view, id);
        }
        id = R.id.tv_map_overlay_address;
        TextView tvMapOverlayAddress = ViewBindings.findChildViewById(view, id);
        if (tvMapOverlayAddress == null) {
            throw missing(view, id);
        }
        return new SectionMapBinding(view, btnExpandMap, btnOpenNavigation, btnSwitchMap, mapView, subAdsContainer, subAdsList, tvMapOverlayAddress);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
