/*
 * Binds an inflated view tree rooted at a LinearLayout to final references for an AdListView, an
 * AppBarLayout, a HorizontalChipFiltersView, a plain View, a SearchResultsContactButtonsLayout, a
 * ViewPager2, a TabLayout and a toolbar. bind resolves the eight ids in declaration order and
 * throws at the first one that has no matching descendant. It then builds the binding with the
 * cast root. Every field is final, so the references never change after bind.
 */
package it.mivenia.android.core.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import it.mivenia.android.ad.collection.presentation.AdListView;
import it.mivenia.android.search.results.presentation.SearchResultsContactButtonsLayout;
import it.mivenia.android.widget.HorizontalChipFiltersView;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class FragmentObneVanBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final AdListView agencyAdListView;
    public final AppBarLayout appBar;
    public final HorizontalChipFiltersView chipFiltersList;
    public final View obneVanCard;
    public final SearchResultsContactButtonsLayout obneVanContact;
    public final ViewPager2 obneVanPager;
    public final TabLayout obneVanTabs;
    public final MaterialToolbar toolbar;

    /**
     * Parameters follow field order and mostly have distinct types, so a misplaced argument is
     * usually caught at compile time. obneVanCard is the exception: typed as plain View, it
     * accepts any of the other views.
     */
    public FragmentObneVanBinding(LinearLayout rootView, AdListView agencyAdListView, AppBarLayout appBar, HorizontalChipFiltersView chipFiltersList, View obneVanCard, SearchResultsContactButtonsLayout obneVanContact, ViewPager2 obneVanPager, TabLayout obneVanTabs, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.agencyAdListView = agencyAdListView;
        this.appBar = appBar;
        this.chipFiltersList = chipFiltersList;
        this.obneVanCard = obneVanCard;
        this.obneVanContact = obneVanContact;
        this.obneVanPager = obneVanPager;
        this.obneVanTabs = obneVanTabs;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentObneVanBinding bind(View view) {
        int id;
        id = R.id.agency_ad_list_view;
        // The generic result is assigned to a custom view type, so the layout element behind
        // agency_ad_list_view must be an AdListView or a subclass.
        AdListView agencyAdListView = ViewBindings.findChildViewById(view, id);
        if (agencyAdListView == null) {
            throw missing(view, id);
        }
        id = R.id.app_bar;
        AppBarLayout appBar = ViewBindings.findChildViewById(view, id);
        if (appBar == null) {
            throw missing(view, id);
        }
        id = R.id.chip_filters_list;
        HorizontalChipFiltersView chipFiltersList = ViewBindings.findChildViewById(view, id);
        if (chipFiltersList == null) {
            throw missing(view, id);
        }
        id = R.id.obne_van_card;
        // Kept as plain View, so the layout can use any View subclass for this id.
        View obneVanCard = ViewBindings.findChildViewById(view, id);
        if (obneVanCard == null) {
            throw missing(view, id);
        }
        id = R.id.obne_van_contact;
        SearchResultsContactButtonsLayout obneVanContact = ViewBindings.findChildViewById(view, id);
        if (obneVanContact == null) {
            throw missing(view, id);
        }
        id = R.id.obne_van_pager;
        ViewPager2 obneVanPager = ViewBindings.findChildViewById(view, id);
        if (obneVanPager == null) {
            throw missing(view, id);
        }
        id = R.id.obne_van_tabs;
        TabLayout obneVanTabs = ViewBindings.findChildViewById(view, id);
        if (obneVanTabs == null) {
            throw missing(view, id);
        }
        id = R.id.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar == null) {
            throw missing(view, id);
        }
        // The root is cast only after all eight lookups pass; a root of another type fails with
        // ClassCastException.
        return new FragmentObneVanBinding((LinearLayout) view, agencyAdListView, appBar, chipFiltersList, obneVanCard, obneVanContact, obneVanPager, obneVanTabs, toolbar);
    }

    /**
     * Returns the exception for bind to throw. Its message is the fixed prefix followed by the
     * resource name of id.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
