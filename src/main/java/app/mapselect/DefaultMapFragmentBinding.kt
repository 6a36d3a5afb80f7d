/*
 * Builds the map screen's view binding by looking up each required child of the fragment's root
 * view in a fixed order, and supplies a callback for clearing the binding that does nothing.
 * Before each lookup the chain stores that view's ID in missingId. If any lookup returns null,
 * control falls through to the final throw, which names the first view that was not found.
 */
package app.mapselect

import android.view.View
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.button.MaterialButton

import it.mivenia.android.filters.presentation.widget.FilterSegmentedToggleGroup
import it.mivenia.android.widget.ToolbarSearchView
import it.mivenia.android.widget.distancebar.DistanceBar

import app.ui.binding.ConfirmBinding
import app.ui.binding.MapDrawHintBinding
import app.ui.binding.MapScreenBinding

import lu.lorbevan.android.R

import r2.ViewFinder
import androidx.viewbinding.ViewBinding

/** Binds the views of the fragment's map screen; fails on the first required view that is missing. */
internal val bindMapScreen: (Fragment) -> MapScreenBinding = bind@{ fragment ->
    val view: View = fragment.requireView()
    // missingId is overwritten just before every lookup, so it always holds the ID of the view
    // currently being looked up, and after a failed lookup it still names that view.
    var missingId = R.id.bottom_view
    val bottomView = ViewFinder.findChildViewById(R.id.bottom_view, view) as LinearLayout?
    if (bottomView != null) {
        missingId = R.id.btn_current_location
        val currentLocationButton = ViewFinder.findChildViewById(R.id.btn_current_location, view) as MaterialButton?
        if (currentLocationButton != null) {
            missingId = R.id.circle_loader
            val circleLoader = ViewFinder.findChildViewById(R.id.circle_loader, view) as SwipeRefreshLayout?
            if (circleLoader != null) {
                missingId = R.id.confirm_button_container
                val confirmContainer = ViewFinder.findChildViewById(R.id.confirm_button_container, view)
                if (confirmContainer != null) {
                    // The confirm container, and further down the hint, are wrapped in their own
                    // bindings rather than cast to a view type.
                    val confirmBinding = ConfirmBinding.bind(confirmContainer)
                    // The root view itself must be a LinearLayout; if it is not, this cast throws
                    // ClassCastException rather than the missing-view error.
                    val root = view as LinearLayout
                    missingId = R.id.mapdraw_bottom_action_bar
                    val bottomActionBar = ViewFinder.findChildViewById(R.id.mapdraw_bottom_action_bar, view) as LinearLayout?
                    if (bottomActionBar != null) {
                        missingId = R.id.mapdraw_fragment_container
                        // The fragment container is only checked for presence; it is not kept and
                        // does not reach the binding.
                        if ((ViewFinder.findChildViewById(R.id.mapdraw_fragment_container, view) as FragmentContainerView?) != null) {
                            missingId = R.id.mapdraw_hint
                            val hint = ViewFinder.findChildViewById(R.id.mapdraw_hint, view)
                            if (hint != null) {
                                val hintBinding = MapDrawHintBinding.bind(hint)
                                missingId = R.id.mapdraw_radius_bar
                                val radiusBar = ViewFinder.findChildViewById(R.id.mapdraw_radius_bar, view) as DistanceBar?
                                if (radiusBar != null) {
                                    missingId = R.id.suggestion_toolbar
                                    val toolbar = ViewFinder.findChildViewById(R.id.suggestion_toolbar, view) as ToolbarSearchView?
                                    if (toolbar != null) {
                                        missingId = R.id.transportation_toggle_group
                                        val toggleGroup = ViewFinder.findChildViewById(R.id.transportation_toggle_group, view) as FilterSegmentedToggleGroup?
                                        if (toggleGroup != null) {
                                            // root is passed twice, as the first and the sixth
                                            // argument.
                                            return@bind MapScreenBinding(
                                                root,
                                                bottomView,
                                                currentLocationButton,
                                                circleLoader,
                                                confirmBinding,
                                                root,
                                                bottomActionBar,
                                                hintBinding,
                                                radiusBar,
                                                toolbar,
                                                toggleGroup,
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    // Reached only when some lookup returned null; getResourceName turns the recorded ID into its
    // resource name for the NullPointerException message.
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
}

/** Callback for the map screen binding when it is cleared; there is nothing to release. */
internal val onMapScreenBindingCleared: (ViewBinding) -> Unit = {}
