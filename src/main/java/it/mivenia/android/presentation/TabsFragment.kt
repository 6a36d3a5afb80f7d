/*
 * Hosts a two-page tab screen: the pager shows an ads list and a searches list, and the tab layout
 * switches between them. onCreate builds both child fragments, the pager adapter and the
 * BottomNavPresenter, so it must run before onViewCreated, which reads those lateinit fields.
 * onViewCreated links the tabs to the pager, reports the starting tab to the tracker and observes
 * two content URIs. The presenter's selectedTab is the shared state: it is saved in
 * onSaveInstanceState and read back in the next onCreate.
 */
package it.mivenia.android.presentation

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.analytics2.EntryPoint
import app.core2.ContentUriObserver
import app.main.BottomNavFragment
import app.main.BottomNavPresenter
import app.main.BottomNavView
import app.main.PresenterLocationCallback
import app.main.PresenterPermissionCallback
import app.main.PresenterPostRunnable
import app.main.TabSelectionHandler
import app.main.TabTrackerImpl
import app.session.api.UserProviders
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.internal.c_2
import it.mivenia.android.ad.collection.presentation.AdsListContainerFragment
import it.mivenia.android.core.databinding.FragmentTabsBinding
import it.mivenia.android.database.ImmoContentProvider
import it.mivenia.android.search.presentation.SearchesFragment
import lu.lorbevan.android.R
import tabs.TabConfigurator
import r2.ViewFinder

class TabsFragment : BottomNavFragment(R.layout.fragment_tabs), BottomNavView {

    /**
     * The ARG_ keys are used both for the creation arguments and for the saved state;
     * ARG_TAB_POSITION is used for both.
     */
    companion object Factory {
        private const val ARG_TAB_POSITION = "arg_tab_position"
        private const val ARG_COLLECTION_TYPE = "arg_collection_type"
        private const val ARG_SEARCH_STATUS = "arg_search_status"
        private const val ARG_SEARCH_ORIGIN = "arg_search_origin"
        private const val ARG_APPLY_MARGIN = "args_apply_margin"

        fun newInstance(
            collectionType: Int,
            searchStatus: Int,
            searchOrigin: Int,
            initialTabPosition: Int,
            entryPoint: EntryPoint?,
            applyMargin: Boolean
        ): TabsFragment = TabsFragment().apply {
            // The entry point is stored under a literal key, and onCreate reads it back with that
            // same literal.
            arguments = bundleOf(
                ARG_TAB_POSITION to initialTabPosition,
                ARG_COLLECTION_TYPE to collectionType,
                ARG_SEARCH_STATUS to searchStatus,
                ARG_SEARCH_ORIGIN to searchOrigin,
                ARG_APPLY_MARGIN to applyMargin,
                "entry_point" to entryPoint,
            )
        }
    }

    lateinit var presenter: BottomNavPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A fresh instance starts on the requested tab, or 0 if it is missing; a recreated one
        // uses the tab saved by onSaveInstanceState.
        val tabType = when (savedInstanceState) {
            null -> arguments?.getInt(ARG_TAB_POSITION, 0) ?: 0
            else -> savedInstanceState.getInt(ARG_TAB_POSITION)
        }
        val arguments = requireArguments()
        val collectionType = arguments.getInt(ARG_COLLECTION_TYPE)
        val searchStatus = arguments.getInt(ARG_SEARCH_STATUS)
        // When no origin was passed, 3 is used.
        val searchOrigin = arguments.getInt(ARG_SEARCH_ORIGIN, 3)
        // From API 34 the type-checked getParcelable is used; earlier versions cast the result, so
        // a missing or mismatched value gives null.
        val entryPoint =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                arguments.getParcelable("entry_point", EntryPoint::class.java)
            } else {
                @Suppress("UNREACHABLE_CODE", "DEPRECATION")
                arguments.getParcelable<Parcelable>("entry_point") as? EntryPoint
            }
        // Both page fragments are built here once, in order: position 0 is the ads list and
        // position 1 is the searches list.
        this.pagerAdapter = TabsPagerAdapter(
            parent = this,
            fragments = listOf(
                AdsListContainerFragment.newInstance(adsListType = collectionType, waitForSync = false, isToolbarVisible = false),
                SearchesFragment().apply {
                    this.arguments = bundleOf(
                        "search_type_arg" to searchStatus,
                        "search_origin_arg" to searchOrigin,
                        "toolbar_enabled_arg" to false,
                        "pushview_enabled_arg" to false,
                        "wait_for_sync_arg" to false,
                        "action_buttons_layout_enabled_arg" to true,
                    )
                }
            )
        )

        // The presenter receives this fragment as its view, together with the resolved tab, so
        // later presenter calls come back into this class.
        this.presenter = BottomNavPresenter(
            this,
            UserProviders.createUserManager(requireContext()),
            tabType,
            searchStatus,
            TabTrackerImpl(collectionType, searchStatus, UserProviders.createUserManager(requireContext())),
            entryPoint
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Persisting the presenter's current tab lets the next onCreate restore it instead of the
        // original argument.
        outState.putInt(ARG_TAB_POSITION, presenter.selectedTab)
    }

    class TabsPagerAdapter(parent: Fragment, val fragments: List<Fragment>) :
        FragmentStateAdapter(parent) {
        /**
         * The page count follows the list, and a position outside it throws from the list lookup.
         */
        override fun getItemCount(): Int = fragments.size
        override fun createFragment(position: Int): Fragment = fragments[position]
    }

    override fun showSearchBadge(index: Int) {
            // Despite the name, this jumps the pager to the given page with no scroll animation.
            binding.viewPager.setCurrentItem(index, false)
    }

    /**
     * The binding is built from the fragment's root view; when a required child is absent, the
     * exception names that child.
     */
    val binding by c_2.f0(this, { fragment: Fragment ->
        val view = fragment.requireView()
        // id tracks the view being searched. If tab_layout is found but view_pager is not, the
        // message names view_pager.
        var id = R.id.tab_layout
        val tabLayout = ViewFinder.findChildViewById(R.id.tab_layout, view) as TabLayout?
        if (tabLayout != null) {
            id = R.id.view_pager
            val viewPager = ViewFinder.findChildViewById(R.id.view_pager, view) as ViewPager2?
            if (viewPager != null) {
                // The root must be a LinearLayout, otherwise this cast throws.
                return@f0 FragmentTabsBinding(view as LinearLayout, tabLayout, viewPager)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }, {})
    lateinit var pagerAdapter: TabsPagerAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewPager.apply {
            // Swiping is off, so the page changes only through tab selection or setCurrentItem.
            isUserInputEnabled = false
            adapter = pagerAdapter
        }

        binding.tabLayout.apply {
            // The adapter must be set before attach(), because the mediator builds its tabs from
            // the adapter's pages.
            TabLayoutMediator(this, binding.viewPager, TabConfigurator(17)).attach()
            addOnTabSelectedListener(TabSelectionHandler(this@TabsFragment))
            // Runs once, just before the tab layout's next draw.
            doOnPreDraw { PresenterPostRunnable(this, this@TabsFragment).run() }
        }
        with(presenter) {
            // Tab 0 hosts the ads list, tab 1 the searches
            when (selectedTab) {
                // Selected tabs other than 0 or 1 are not tracked.
                0 -> tabTracker.trackAdsTab(entryPoint)
                1 -> tabTracker.trackSearchesTab(entryPoint)
            }
            // Shows the restored or requested page directly, without waiting for a tab click.
            this.view.showSearchBadge(selectedTab)
        }

        // Both observers get the view's lifecycle rather than the fragment's.
        val lifecycle = viewLifecycleOwner.lifecycle
        ContentUriObserver(
            lifecycle = lifecycle,
            contentResolver = requireActivity().contentResolver,
            datasourceUri = ImmoContentProvider.notificationsUri,
            callback = PresenterPermissionCallback(this)
        )
        ContentUriObserver(
            lifecycle = lifecycle,
            contentResolver = requireActivity().contentResolver,
            datasourceUri = ImmoContentProvider.userUri,
            callback = PresenterLocationCallback(this)
        )
    }


    override fun setMessagesBadge(count: Int) {
        val tabLayout = binding.tabLayout
        // Index 1 is the searches tab, and getTabAt returns null if that tab does not exist.
        val badge = tabLayout.getTabAt(1)
        if(badge!=null) {
            if(count > 0) {
                // Any positive count only ensures a badge exists; the count itself is never put on
                // it.
                badge.orCreateBadge
            } else {
                // Detach the badge from the tab view and drop it
                badge.removeBadge()
            }
        }
    }
}
