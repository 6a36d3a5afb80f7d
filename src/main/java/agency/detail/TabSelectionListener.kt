/*
 * Reacts to a tab selection in the agency detail header. It records the selected index on the
 * fragment and sends a section-selected tracking event for the agency. The tab position indexes
 * into sections, so the tabs must follow the same order as that list.
 */
package agency.detail

import obnevan.AgencySection
import com.google.android.material.tabs.TabLayout
import app.agency.events.AgencyBoxSectionSelectedEvent
import app.agency.events.AgencyBoxSectionSelectedEvent.Section as Section2
import it.mivenia.android.agency.presentation.AgencyDetailFragment

class TabSelectionListener(
    private val fragment: AgencyDetailFragment,
    private val agencyId: String,
    private val sections: ArrayList<AgencySection>,
) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        val tabIndex = tab.position
        fragment.pendingTabIndex = tabIndex

        // Schedule, and any other section type, falls through to the hours section.
        val sectionId = when (sections[tabIndex]) {
            is AgencySection.Overview -> Section2.OverviewSection
            is AgencySection.Description -> Section2.AboutSection
            is AgencySection.Team -> Section2.TeamSection
            else -> Section2.HoursSection
        }

        val trackingEvent = AgencyBoxSectionSelectedEvent(
            agencyId = agencyId,
            selectedSection = sectionId,
        )

        fragment.trackerProvider.track(trackingEvent)
    }

    override fun onTabReselected(tab: TabLayout.Tab) = Unit

    override fun onTabUnselected(tab: TabLayout.Tab) = Unit
}
