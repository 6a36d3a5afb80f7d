/*
 * Binds an ads list screen: a LinearLayout root with an AdListView and a toolbar, each looked up
 * by id beneath it. bind checks the list before the toolbar and throws at the first absence, so a
 * layout missing both reports only the list.
 */
package it.mivenia.android.core.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import it.mivenia.android.ad.collection.presentation.AdListView;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class FragmentAdsListBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final AdListView adListView;
    public final MaterialToolbar toolbar;

    public FragmentAdsListBinding(LinearLayout rootView, AdListView adListView, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.adListView = adListView;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * id is reassigned before each search so that the failure path reports whichever id was last
     * tried. Both children go to the constructor exactly as found, and the root cast comes last.
     */
    public static FragmentAdsListBinding bind(View view) {
        int id;
        id = R.id.ad_list_view;
        AdListView adListView = ViewBindings.findChildViewById(view, id);
        if (adListView == null) {
            throw missing(view, id);
        }
        id = R.id.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar == null) {
            throw missing(view, id);
        }
        return new FragmentAdsListBinding((LinearLayout) view, adListView, toolbar);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
