/*
 * Toggles a SelectMetroFragment between its map and list child fragments on click. Each click
 * removes the child under the current tag and picks the other mode from that tag, tracking its
 * analytics event. It then shows an existing child with the new tag, or adds a fresh one. Finally
 * it records the new tag and relabels the toggle button. currentTag must be "listTag" or "mapTag".
 */
package gartavia

import android.view.View
import app.analytics2.AnalyticsManager
import app.metro.map.MetroMapFragment
import app.search.events.ShowListMetroLocationEvent
import app.search.events.ShowMapMetroLocationEvent
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import locality.search.presentation.AccordionListFragment
import lu.lorbevan.android.R

class TabSwitchListener(
    private val fragment: SelectMetroFragment,
    private val suggestion: LocalitySearchSuggestion?,
    private val navigation: Boolean,
    private val neighborhoodMode: Boolean,
    private val circleMode: Boolean
) : View.OnClickListener {

    override fun onClick(view: View) {
        val location = fragment.location
        var fragmentDescriptor: SelectMetroFragment.MapListArgs? = null

        // Remove the current fragment
        val currentFragment = fragment.childFragmentManager.findFragmentByTag(fragment.currentTag)
        val removeTransaction = fragment.childFragmentManager.beginTransaction()
        if (currentFragment != null) {
            removeTransaction.remove(currentFragment)
        }
        // commit() only schedules the removal, before the target child is looked up.
        removeTransaction.commit()

        // The button label names the mode the next click leads to. Switching to the map sets the
        // list text, and switching to the list sets the map text.
        when (fragment.currentTag) {
            "listTag" -> {
                // Show me metro locations on map
                AnalyticsManager.track(ShowMapMetroLocationEvent)
                fragmentDescriptor = SelectMetroFragment.MapListArgs(
                    "mapTag",
                    MetroMapFragment.newInstance(location, suggestion, navigation, neighborhoodMode, circleMode),
                    fragment.getString(R.string._vedi_elenco)
                )
            }
            "mapTag" -> {
                // Show me metro locations as a list
                AnalyticsManager.track(ShowListMetroLocationEvent)
                fragmentDescriptor = SelectMetroFragment.MapListArgs(
                    "listTag",
                    AccordionListFragment.newInstance(location, suggestion, navigation, neighborhoodMode, circleMode),
                    fragment.getString(R.string._vedi_mappa)
                )
            }
            else -> {
                // Any other tag throws after the current child has already been scheduled for
                // removal.
                throw UnsupportedOperationException("fragment tag not supported")
            }
        }
        // Show / Add selected fragment
        fragment.childFragmentManager.findFragmentByTag(fragmentDescriptor!!.fragmentTag)?.let {
            fragment.childFragmentManager.beginTransaction().show(it).commit()
        } ?: fragment.childFragmentManager.beginTransaction().add(R.id.fragment_container_view, fragmentDescriptor.fragment, fragmentDescriptor.fragmentTag).commit()

        // Set last, so the next click flips back to the other mode.
        fragment.currentTag = fragmentDescriptor.fragmentTag
        fragment.binding.secondaryButton.text = fragmentDescriptor.titleToggleBtn
    }
}
