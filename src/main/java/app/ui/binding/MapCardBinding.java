/*
 * Binds a map card layout whose root is stored as a ViewGroup and cast in getRoot according to
 * variant: 0 to LinearLayout, 1 to MaterialCardView, and any other value to FrameLayout. bind
 * looks up the search_detail_map FrameLayout under a MaterialCardView root and builds variant 1.
 * The three-argument constructor builds variant 0 from two LinearLayouts and a TextView.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import analytics.braze.SearchUtils;

import lu.lorbevan.android.R;

import androidx.viewbinding.ViewBinding;

public final class MapCardBinding implements ViewBinding {
    public final int variant;
    public final ViewGroup rootLayout;
    public final View searchDetailMap;
    public final View searchCard;

    /**
     * Lets the caller pick the variant. With a FrameLayout root, only a value other than 0 or 1
     * matches the cast in getRoot.
     */
    public MapCardBinding(FrameLayout frameLayout, View view, FrameLayout frameLayout2, int v) {
        this.variant = v;
        this.rootLayout = frameLayout;
        this.searchDetailMap = view;
        this.searchCard = frameLayout2;
    }

    @Override
    public View getRoot() {
        switch (this.variant) {
            case 0:
                return (LinearLayout) rootLayout;
            case 1:
                return (MaterialCardView) rootLayout;
            default:
                return (FrameLayout) rootLayout;
        }
    }

    public static MapCardBinding bind(View view) {
        FrameLayout frameLayout = (FrameLayout) SearchUtils.findViewByIdRecursive(R.id.search_detail_map, view);
        if (frameLayout != null) {
            MaterialCardView materialCardView = (MaterialCardView) view;
            // The card is passed as both the root and searchCard.
            return new MapCardBinding(materialCardView, frameLayout, materialCardView, 1);
        }
        // Only one id is checked, so the message always names search_detail_map.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.search_detail_map)));
    }

    public MapCardBinding(LinearLayout linearLayout, LinearLayout linearLayout2, TextView textView) {
        this.variant = 0;
        this.rootLayout = linearLayout;
        // The TextView goes into searchCard and the inner LinearLayout into searchDetailMap.
        this.searchCard = textView;
        this.searchDetailMap = linearLayout2;
    }

}
