/*
 * Hosts a TabsFragment under a toolbar, configured entirely from intent extras. Collection type
 * and search status must be present, while origin, start tab, entry point and title have defaults.
 * The origin decides back behaviour: origins 1 and 2 open the matching tab of MainActivity and
 * finish this activity, and any other origin leaves the normal back handling in place. The binding
 * is built by hand from the inflated layout, and each incoming TabState event is shown through its
 * own show method.
 */
package it.mivenia.android.presentation

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.OnBackPressedCallback
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentContainerView
import app.main.ViewBindingActivity
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import common.EventHandler
import app.ui.binding.CoordinatorToolbarBinding
import app.analytics2.EntryPoint
import events.TabEvents
import it.mivenia.android.MainActivity
import lu.lorbevan.android.R
import r2.ViewFinder.findChildViewById as findChildById

/**
 * Wrapper activity that displays tabs in a dynamic way
 * depending on the provided parameters.
 */
class TabsActivity : ViewBindingActivity<CoordinatorToolbarBinding>(), EventHandler<TabEvents.TabState> {

    companion object {
        /** The superclass's back handling, for click handlers outside the activity. */
        fun superOnBackPressed(activity: TabsActivity) = activity.superBackPressed()
    }

    private fun superBackPressed() = super.onBackPressed()
    /**
     * Same layout that inflateBinding inflates; keep the two in step.
     */
    override val layoutResId: Int = R.layout.activity_tabs

    @Suppress("PrivateResource")
    override fun initViews(savedInstanceState: Bundle?) {
        // Bundle.getInt returns 0 for an absent key, so requireNotNull only fails when the intent
        // has no extras at all.
        val collectionType = requireNotNull(intent.extras?.getInt("extra_collection_type"))
        val searchStatusId = requireNotNull(intent.extras?.getInt("extra_search_status"))
        // Defaults to 3 whether the key or the whole bundle is missing; 3 matches neither 1 nor 2,
        // so the back callback starts disabled.
        val originId = intent.extras?.getInt("extra_search_origin", 3) ?: 3
        val startTabPosition = intent.extras?.getInt("extra_start_tab_position", 0) ?: 0
        val entryPoint = intent.extras?.getParcelable<EntryPoint>("entry_point")

        // Enable back navigation
        val isSearch = originId == 1
        val isMenu = originId == 2
        // For origin 2, isMenu is true, the callback is enabled and back is routed to the menu
        // tab; for origin 3 the dispatcher falls back to default handling.
        val isEnabled = isSearch || isMenu
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(isEnabled) {

                @SuppressLint("WrongConstant")
                @Suppress("PrivateResource")
                override fun handleOnBackPressed() {
                    // Origin 1 maps to tab_search and origin 2 to tab_menu; if neither matches,
                    // the callback returns without navigating.
                    val destinationId = when {
                        isSearch -> R.id.tab_search
                        isMenu -> R.id.tab_menu
                        else -> null
                    } ?: return

                    // Disable this callback and ask tha activity to dispatch the back event in the future.
                    this.isEnabled = false
                    // Move to the tab from where this navigation came.
                    startActivity(MainActivity.IntentFactory.createMenuItemIntent(this@TabsActivity, destinationId))
                    // Finishing removes this activity, so the new MainActivity screen replaces it
                    // instead of stacking on top of it.
                    finish()
                }
            }
        )

        // replace leaves at most one fragment in the container.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container_view,
                TabsFragment.Factory.newInstance(
                    collectionType = collectionType,
                    searchStatus = searchStatusId,
                    searchOrigin = originId,
                    initialTabPosition = startTabPosition,
                    entryPoint = entryPoint,
                    applyMargin = false
                )
            )
            .commit()
    }

    override fun initListeners(savedInstanceState: Bundle?) {
        // A missing title leaves the toolbar title empty rather than null.
        val title = intent.extras?.getString("extra_toolbar_title") ?: ""

        binding.toolbar.apply {
            this.title = title
            setSupportActionBar(this)
            // super here is the activity's superclass, because apply does not change what super
            // refers to.
            setNavigationOnClickListener { super.onBackPressed() }
        }
    }

    /**
     * Checks the app bar, then the fragment container, then the toolbar; missingId tracks the
     * first absent view for the error. Only the root and the toolbar are kept in the binding,
     * while the other two merely have to exist.
     */
    override fun inflateBinding(inflater: LayoutInflater): CoordinatorToolbarBinding {
        val view = inflater.inflate(R.layout.activity_tabs, null, false)
        var missingId = R.id.app_bar
        if ((findChildById(R.id.app_bar, view) as AppBarLayout?) != null) {
            missingId = R.id.fragment_container_view
            if ((findChildById(R.id.fragment_container_view, view) as FragmentContainerView?) != null) {
                missingId = R.id.toolbar
                val toolbar = findChildById(R.id.toolbar, view) as MaterialToolbar?
                if (toolbar != null) {
                    return CoordinatorToolbarBinding(view as CoordinatorLayout, toolbar)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Display is left to the event itself; the activity adds no logic of its own.
     */
    override fun handleEvent(event: TabEvents.TabState) {
        event.show()
    }
}
