/*
 * Binds the ad-detail map screen: a LinearLayout root holding a map section view and a toolbar,
 * each looked up by id under the root. bind resolves them in a fixed order and throws on the first
 * one absent, so the toolbar is never checked when the map section is missing.
 */
package it.mivenia.android.core.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import it.mivenia.android.ad.detail.map.presentation.AdMapSectionView;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class AdDetailMapFragmentBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final AdMapSectionView adDetailMap;
    public final MaterialToolbar toolbar;

    public AdDetailMapFragmentBinding(LinearLayout rootView, AdMapSectionView adDetailMap, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.adDetailMap = adDetailMap;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The root is cast to LinearLayout only after both lookups succeed. A wrong root type
     * therefore shows up as a ClassCastException rather than as a missing-view error.
     */
    public static AdDetailMapFragmentBinding bind(View view) {
        int id;
        id = R.id.ad_detail_map;
        AdMapSectionView adDetailMap = ViewBindings.findChildViewById(view, id);
        if (adDetailMap == null) {
            throw missing(view, id);
        }
        id = R.id.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar == null) {
            throw missing(view, id);
        }
        return new AdDetailMapFragmentBinding((LinearLayout) view, adDetailMap, toolbar);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
