/*
 * Resolves and holds the views of the home page under a CoordinatorLayout root. bind looks up
 * twelve required children by ID in a fixed order and throws as soon as one is missing. It then
 * casts the given view to CoordinatorLayout and passes all thirteen references to the constructor.
 * missing builds the exception text from the resource name of the ID that failed, so the first
 * absent view in that order is the one reported.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import it.mivenia.android.homepage.presentation.HomepageSectionView;
import it.mivenia.android.profile.widget.PublishListingView;
import it.mivenia.android.widget.HeaderHomePage;
import it.mivenia.android.widget.HorizontalListView;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class FragmentHomePageBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final AppBarLayout appBarLayout;
    public final FrameLayout banner;
    public final HeaderHomePage headerView;
    public final HorizontalListView lastAdsView;
    public final FrameLayout layoutSectionPlaceholder;
    public final NestedScrollView nestedScrollView;
    public final PublishListingView publishAdView;
    public final FrameLayout publishAdViewContainer;
    public final HorizontalListView recentAdsView;
    public final HomepageSectionView recentSearchesView;
    public final HorizontalListView savedAdsView;
    public final HomepageSectionView savedSearchesView;

    /**
     * Calling this directly skips every check in bind; arguments are stored as given, and several
     * share a type (three HorizontalListView, two HomepageSectionView, three FrameLayout), so a
     * swapped argument compiles but binds the wrong view.
     */
    public FragmentHomePageBinding(CoordinatorLayout rootView, AppBarLayout appBarLayout, FrameLayout banner, HeaderHomePage headerView, HorizontalListView lastAdsView, FrameLayout layoutSectionPlaceholder, NestedScrollView nestedScrollView, PublishListingView publishAdView, FrameLayout publishAdViewContainer, HorizontalListView recentAdsView, HomepageSectionView recentSearchesView, HorizontalListView savedAdsView, HomepageSectionView savedSearchesView) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.banner = banner;
        this.headerView = headerView;
        this.lastAdsView = lastAdsView;
        this.layoutSectionPlaceholder = layoutSectionPlaceholder;
        this.nestedScrollView = nestedScrollView;
        this.publishAdView = publishAdView;
        this.publishAdViewContainer = publishAdViewContainer;
        this.recentAdsView = recentAdsView;
        this.recentSearchesView = recentSearchesView;
        this.savedAdsView = savedAdsView;
        this.savedSearchesView = savedSearchesView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The view passed in must be the root of the inflated layout: the lookups search its children
     * and their descendants through ViewBindings.findChildViewById, and the final cast fails with
     * ClassCastException if the root is not a CoordinatorLayout.
     */
    public static FragmentHomePageBinding bind(View view) {
        // One id variable is reassigned before each lookup, so the same value feeds both the
        // search and the missing call in that lookup's failure branch.
        int id;
        id = R.id.app_bar_layout;
        // findChildViewById is generic and the type is inferred from the assignment, so a view
        // with the right ID but another class fails here with ClassCastException rather than with
        // the missing-view error.
        AppBarLayout appBarLayout = ViewBindings.findChildViewById(view, id);
        if (appBarLayout == null) {
            // Throwing at the first null means later IDs are never looked up; with banner and
            // header_view both absent, only banner is named in the message.
            throw missing(view, id);
        }
        id = R.id.banner;
        FrameLayout banner = ViewBindings.findChildViewById(view, id);
        if (banner == null) {
            throw missing(view, id);
        }
        id = R.id.header_view;
        HeaderHomePage headerView = ViewBindings.findChildViewById(view, id);
        if (headerView == null) {
            throw missing(view, id);
        }
        id = R.id.last_ads_view;
        HorizontalListView lastAdsView = ViewBindings.findChildViewById(view, id);
        if (lastAdsView == null) {
            throw missing(view, id);
        }
        id = R.id.layout_section_placeholder;
        FrameLayout layoutSectionPlaceholder = ViewBindings.findChildViewById(view, id);
        if (layoutSectionPlaceholder == null) {
            throw missing(view, id);
        }
        id = R.id.nested_scroll_view;
        NestedScrollView nestedScrollView = ViewBindings.findChildViewById(view, id);
        if (nestedScrollView == null) {
            throw missing(view, id);
        }
        id = R.id.publish_ad_view;
        PublishListingView publishAdView = ViewBindings.findChildViewById(view, id);
        if (publishAdView == null) {
            throw missing(view, id);
        }
        id = R.id.publish_ad_view_container;
        FrameLayout publishAdViewContainer = ViewBindings.findChildViewById(view, id);
        if (publishAdViewContainer == null) {
            throw missing(view, id);
        }
        id = R.id.recent_ads_view;
        HorizontalListView recentAdsView = ViewBindings.findChildViewById(view, id);
        if (recentAdsView == null) {
            throw missing(view, id);
        }
        id = R.id.recent_searches_view;
        HomepageSectionView recentSearchesView = ViewBindings.findChildViewById(view, id);
        if (recentSearchesView == null) {
            throw missing(view, id);
        }
        id = R.id.saved_ads_view;
        HorizontalListView savedAdsView = ViewBindings.findChildViewById(view, id);
        if (savedAdsView == null) {
            throw missing(view, id);
        }
        id = R.id.saved_searches_view;
        HomepageSectionView savedSearchesView = ViewBindings.findChildViewById(view, id);
        if (savedSearchesView == null) {
            throw missing(view, id);
        }
        // Reached only when all twelve lookups succeeded, so no field of the returned binding is
        // null.
        return new FragmentHomePageBinding((CoordinatorLayout) view, appBarLayout, banner, headerView, lastAdsView, layoutSectionPlaceholder, nestedScrollView, publishAdView, publishAdViewContainer, recentAdsView, recentSearchesView, savedAdsView, savedSearchesView);
    }

    /**
     * Returns rather than throws so each call site can write throw missing(...), letting the
     * compiler treat that branch as ending. getResourceName turns the ID into a package:type/entry
     * name, for example one ending in id/banner, and itself throws Resources.NotFoundException if
     * the ID is unknown to the view's resources.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
