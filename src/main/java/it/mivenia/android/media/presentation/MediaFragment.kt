/*
 * Shows a tabbed ViewPager2 of media pages built from a required list of carousel items in the
 * fragment arguments, opening on a requested tab. Tab selections go to the host activity if it
 * implements TabChangeListener, through MediaTabSelectionListener reading the public listener
 * field. Gallery callbacks for orientation gestures, saved search and retry recolour or reveal the
 * bars or refresh the pages, each on the UI thread. onCreate must fill items and tabPosition
 * before onViewCreated reads them.
 */
package it.mivenia.android.media.presentation

import adtracking.events.AdInfo
import app.feed.item.CarouselItem
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.internal.c_2
import app.ui.binding.FragmentMediaBinding
import it.mivenia.android.media.gallery.GalleryFragment
import it.mivenia.android.media.gallery.GestureType
import lu.lorbevan.android.R
import app.main.SearchNavigation
import app.media2.MediaPagerAdapter
import app.auth.TabConfigurator
import r2.ViewFinder.findChildView
import analytics.braze.SearchUtils.resolveColorOnSurfaceMediumContrast
import analytics.braze.SearchUtils.resolveColorSurface
import analytics.braze.SearchUtils.resolveTransparentColor

class MediaFragment : Fragment(R.layout.fragment_media), SearchNavigation, GalleryFragment.OnOrientationChangeListener {
    // Binds the views of fragment_media, failing with the id of the first missing view
    val binding by c_2.f0(this, { fragment: Fragment ->
        val view = fragment.requireView()
        // missingId moves forward before each lookup, so the message names the first view that was
        // not found: tab_layout if the tab layout is absent, view_pager if only the pager is
        // absent.
        var missingId = R.id.tab_layout
        val tabLayout = findChildView(R.id.tab_layout, view) as TabLayout?
        if (tabLayout != null) {
            missingId = R.id.toolbar
            val toolbar = findChildView(R.id.toolbar, view) as MaterialToolbar?
            if (toolbar != null) {
                missingId = R.id.view_pager
                val viewPager = findChildView(R.id.view_pager, view) as ViewPager2?
                if (viewPager != null) {
                    // The root view is cast to ConstraintLayout, so a root of another type fails
                    // with ClassCastException rather than the message below.
                    return@f0 FragmentMediaBinding(view as ConstraintLayout, tabLayout, toolbar, viewPager)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }, {})

    /**
     * Reading this before onCreate has filled it throws UninitializedPropertyAccessException.
     */
    lateinit var items: ArrayList<CarouselItem<*>>
    private var tabPosition: Int = 0
    var listener: TabChangeListener? = null
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Colours are resolved on the calling thread and only the view update goes through
     * runOnUiThread, which runs at once on the main thread and posts otherwise; a vertical gesture
     * gives the toolbar the surface colour, a horizontal one makes the tab layout transparent, and
     * other gesture types do nothing.
     */
    override fun onOrientationChanged(gestureType: GestureType) {
        when (gestureType) {
            GestureType.Vertical -> {
                val color = resolveColorSurface(requireContext())
                requireActivity().runOnUiThread(Runnable {
                    binding.toolbar.setBackgroundColor(color)
                })
            }
            GestureType.Horizontal -> {
                val color = resolveTransparentColor(requireContext())
                requireActivity().runOnUiThread(Runnable {
                    binding.tabLayout.setBackgroundColor(color)
                })
            }
            else -> Unit
        }
    }

    override fun showSearchSaved() {
        requireActivity().runOnUiThread(Runnable {
            binding.toolbar.visibility = View.VISIBLE
            binding.tabLayout.visibility = View.VISIBLE
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the host does not implement the interface, and tab selections are then
        // dropped.
        if (context is TabChangeListener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Missing arguments or a missing items list throw here; the adInfo entry must be present,
        // but its value is not kept.
        items = arguments?.getParcelableArrayList<CarouselItem<*>>("items") ?: throw IllegalArgumentException("Invalid data passed to MediaActivity")
        arguments?.getParcelable<AdInfo>("adInfo") ?: throw IllegalArgumentException("Invalid adInfo passed to MediaActivity")
        tabPosition = arguments?.getInt("tab_position", 0) ?: 0
    }

    override fun onDestroyView() {
        // A null token removes every pending callback and message of this handler.
        handler?.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            toolbar.apply {
                setNavigationIcon(R.drawable.ic_cross)
                setNavigationIconTint(resolveColorOnSurfaceMediumContrast(requireContext()))
                setNavigationOnClickListener {
                    requireActivity().finish()
                }
            }

            viewPager.apply {
                // With swiping off, pages change only through the tabs or setCurrentItem.
                isUserInputEnabled = false
                adapter = MediaPagerAdapter(this@MediaFragment, items)
            }
            tabLayout.apply {
                TabLayoutMediator(tabLayout, viewPager, TabConfigurator(view, this@MediaFragment)).attach()
                
                // Runs after the mediator is attached, so the matching tab is selected too; false
                // jumps straight to the page without animation.
                viewPager.setCurrentItem(tabPosition, false)
                isHorizontalScrollBarEnabled = true
                addOnTabSelectedListener(MediaTabSelectionListener(this@MediaFragment))
            }
        }
    }

    override fun onRetry() {
        requireActivity().runOnUiThread(Runnable {
            // Rebinds every page; nothing happens if no adapter is set.
            binding.viewPager.adapter?.notifyDataSetChanged()
        })
    }

    fun interface TabChangeListener {
        fun onTabPositionChanged(position: Int)
    }

    companion object
}
