/*
 * Serves one View.OnClickListener class for many screens: the constructor pairs a target object
 * with an integer fun_id, and each click casts target to the type that id expects and runs that
 * screen's action. The casts are unchecked, so a target of the wrong type for its id throws
 * ClassCastException only when clicked. Ids 0 through 27 have their own branches; every other id,
 * negative ones included, treats target as a ToolbarSearchView.
 */
package app.login.dialog

import android.view.View
import registration.UserStepFragment
import ad.list.ImageCarouselAdapter
import j20.e_2
import app.filters.StartSearchCoroutine
import io.didomi.sdk.hi_2.Action
import com.facebook.internal.WebDialog as LoginWebDialog
import app.locality.selection2.SelectLocalityFragment
import app.mapselect.DefaultMapFragment
import app.metro.map.LocationChangeObserver
import app.metro.map.MetroMapFragment
import app.onboarding.ui.OnBoardingViewModel
import app.search.async.SaveSearchFragment
import app.search.ui.MapEvent
import app.map.state.MapSnapshot
import app.ui.rows.SearchResult
import app.ui.widgets.SearchClearAction
import app.ui.widgets.ToolbarAnimationListener
import it.mivenia.android.ad.detail.advertiser.presentation.AdDetailAdvertiserView
import it.mivenia.android.ad.detail.advertiser.presentation.AdvertiserContactFragment
import it.mivenia.android.ad.detail.presentation.AdDetailFragment
import it.mivenia.android.filters.presentation.FiltersActivity
import it.mivenia.android.filters.presentation.MultiSelectDialogFragment
import it.mivenia.android.geo.locality.presentation.LocalitySearchFragment
import it.mivenia.android.homepage.presentation.HomepageSectionView
import it.mivenia.android.widget.ExpandableTableLayout
import it.mivenia.android.widget.ToolbarSearchView
import io.didomi.sdk.hi_2
import io.didomi.sdk.n0_2
import io.didomi.sdk.nd_2
import io.didomi.sdk.nh_2
import io.didomi.sdk.oa_2
import io.didomi.sdk.v1_2
import io.didomi.sdk.xb_2
import io.didomi.sdk.notice.ctv.a_2
import logging.Log2
import lu.lorbevan.android.R
import mapsearch.state.MapSearchFragment
import messaging.thread.detail.MessagingThreadDetailFragment
import messaging.threads.MessagingThreadsFragment
import onboarding.notification.ui.OnBoardingNotificationFragment
import search.markers.ContinuousSearchStrategy
import search.results2.SearchInVisibleRegionAction

// fun_id selects which click action runs on target.
class ClickDispatcher(val target: Any?, val fun_id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (fun_id) {
            // Id 0 cancels the login web dialog, the same call DialogCancelListener makes when its
            // dialog is cancelled.
            0 -> (target as LoginWebDialog).cancel()
            1 -> hi_2.m(view, target as Action)
            2 -> n0_2.i(target as n0_2, view)
            3 -> nd_2.r7(target as nd_2, view)
            4 -> nh_2.o7(target as nh_2, view)
            5 -> a_2.s7(target as a_2, view)
            6 -> oa_2.q7(target as oa_2, view)
            7 -> v1_2.q7(target as v1_2, view)
            8 -> xb_2.q7(target as xb_2, view)
            // Always reports position 0, whichever image the clicked view shows.
            9 -> (target as ImageCarouselAdapter).onAdImageSelectedListener.onPositionSelected(0)
            10 -> (target as AdDetailAdvertiserView).onCallClick()
            // The close callback runs before the contact dialog is dismissed and the back press is
            // sent; a null contactDialog or a detached activity only skips that one step.
            11 -> (target as AdvertiserContactFragment).let {
                it.onCloseClicked()
                it.contactDialog?.dismiss()
                it.activity?.onBackPressed()
            }
            12 -> (target as AdDetailFragment).presenter.onRefresh()
            13 -> {
                val viewModel = (target as FiltersActivity).viewModel
                val validation = viewModel.filterManager.placeholder
                // An invalid filter state with a non-empty reason is published as an InvalidSearch
                // through pendingSearchState; a null or empty reason is only logged, so nothing
                // reaches the screen.
                if (!validation.isValid) {
                    val reason = validation.reason
                    if (reason != null && reason.length != 0) {
                        viewModel.pendingSearchState.value = SearchResult.InvalidSearch(reason)
                    } else {
                        Log2.error("FiltersViewModel", "Reason null", null)
                    }
                } else {
                    val search = viewModel.search
                    // true only when the current search has status 4
                    val hasStatusFour = search?.status == 4
                    // Valid filters launch StartSearchCoroutine with the view model and the status
                    // flag; a null search gives false for the flag.
                    e_2.b(
                        app.core2.l_2.n(viewModel), null, null,
                        StartSearchCoroutine(viewModel, hasStatusFour, null), 3
                    )
                }
            }
            14 -> (target as MultiSelectDialogFragment).requireActivity().onBackPressed()
            // Id 15 forwards the click unchanged, and a null target makes the click do nothing.
            15 -> (target as View.OnClickListener?)?.onClick(view)
            16 -> {
                val presenter = (target as LocalitySearchFragment).presenter
                // Query and suggestion are reset even when no view is attached; the view steps run
                // only while the presenter holds a view, and focus is requested only if the input
                // does not already have it.
                presenter.pendingQuery = null
                presenter.selectedSuggestion = null
                val localityView = presenter.view
                if (localityView != null) {
                    localityView.showRecentSearches()
                    localityView.setClearButtonVisible(false)
                    localityView.dismiss()
                    localityView.hideProgress2()
                    if (!target.binding.searchInputView.searchEditText.hasFocus()) {
                        target.binding.searchInputView.searchEditText.requestFocus()
                    }
                }
            }
            17 -> {
                val presenter = (target as MetroMapFragment).presenter
                val metroView = presenter.view
                // Loading and progress are shown before presenter.start() is called, in that
                // order.
                metroView.showLoading()
                metroView.setProgressVisible(true)
                presenter.start()
            }
            18 -> (target as SelectLocalityFragment).retry()
            19 -> (target as HomepageSectionView.OnShowAllClickListener).onClick(view)
            20 -> (target as DefaultMapFragment).let {
                // A tab tag of null is passed on as a null TransportTab.
                it.mapPresenter().requestRoute(it.latLng, it.routeMode, it.selectedTab?.tag as DefaultMapFragment.TransportTab?)
            }
            21 -> (target as MessagingThreadsFragment).let {
                it.viewModel.markAllAsRead()
            }
            22 -> (target as MessagingThreadDetailFragment).let {
                it.viewModel.trackOnTapSwitchToChat()
            }
            23 -> (target as OnBoardingNotificationFragment).let {
                it.viewModel.goToNextPage()
            }
            24 -> (target as MapSearchFragment).let {
                // Without a map or its projection there is no framing to search, so the click is ignored.
                val map = it.map ?: return
                val cameraFraming = MapSnapshot(map.uiSettings?.getVisibleRegion2() ?: return, map.center, false, true, false)
                val viewModel = it.viewModel
                val title = it.requireContext().getString(R.string._area_disegnata)
                Log2.debug("SearchResultsViewModel", "searchInCurrentVisibleRegion")
                // One framing serves as the searched area (named by the title), the visible-region
                // search and the marker search.
                viewModel.clearMarkersSearch()
                viewModel.clearCarousel()
                viewModel.clearList()
                // Markers, carousel and list were cleared first so the new area starts empty. Zoom
                // is truncated, not rounded: a camera zoom of 12.9 builds the
                // ContinuousSearchStrategy for zoom 12.
                val zoom = cameraFraming.cameraPosition.zoom.toInt()
                viewModel.markerStrategy = ContinuousSearchStrategy(viewModel.searchConfig, zoom)
                viewModel.searchInArea(cameraFraming, title)
                e_2.b(
                    app.core2.l_2.n(viewModel), null, null,
                    SearchInVisibleRegionAction(viewModel, cameraFraming), 3
                )
                viewModel.loadMarkers(cameraFraming)
                // The list load starts from 0 and is tagged with the SearchResults event, after
                // the marker load has been started with the same framing.
                viewModel.loadList(0, MapEvent.SearchResults)
            }
            25 -> (target as SaveSearchFragment).let {
                it.binding.textInputEditTextSearchName.text?.clear()
            }
            26 -> (target as ExpandableTableLayout<*>).let {
                // The table gets -1 as its line limit; requestLayout and invalidate then
                // re-measure and redraw it with that value.
                it.setMaxLines(-1)
                it.requestLayout()
                it.invalidate()
            }
            27 -> (target as UserStepFragment).let {
                // Name and surname are read as strings at click time and passed to validation in
                // that order.
                it.viewModel.validateUserInfo(it.binding.nameEditText.text.toString(), it.binding.surnameEditText.text.toString())
            }
            else -> (target as ToolbarSearchView).let {
                // The text is cleared first. With focus, the bar margins animate to 0 over 250 ms
                // and a SearchClearAction is handed to the animation listener; without focus,
                // clearClickListener is called at once, or nothing happens if it is null.
                it.binding.searchEditView.setText(null)
                if (it.focused) {
                    val clearAction = SearchClearAction(it, view)
                    it.animateSearchBarMargins(0, 0, 0, 250L)
                        .setAnimationListener(ToolbarAnimationListener(it, clearAction))
                } else {
                    it.clearClickListener?.onClick(view)
                }
            }
        }
    }
}
