/*
 * Feeds the agency detail ViewPager2 with one fragment per agency section. The owner sets sections
 * and itemIds together. The page count comes from sections, while getItemId and containsItem use
 * itemIds, so FragmentStateAdapter can tell which saved fragments still match a page after the
 * list changes. createFragment builds a new fragment for the section's type and passes that
 * section's data as arguments.
 */
package agency.detail

import obnevan.AgencyDescriptionFragment
import obnevan.AgencyOverviewFragment
import obnevan.AgencyScheduleFragment
import obnevan.AgencySection
import obnevan.AgencyTeamFragment
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

internal class AgencyDetailPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    /**
     * Both lists stay index-aligned and equal in length; empty until the agency is loaded, as the
     * pager asks for the count as soon as it gets the adapter.
     */
    var sections: List<AgencySection> = emptyList()
    var itemIds: List<Long> = emptyList()

    override fun getItemCount(): Int = sections.size

    /**
     * Throws if itemIds is shorter than sections, so both lists must be replaced together.
     */
    override fun getItemId(position: Int): Long = itemIds[position]

    override fun containsItem(itemId: Long): Boolean = itemIds.contains(itemId)

    /**
     * The when has no else branch, so every AgencySection subtype needs its own branch here.
     */
    override fun createFragment(position: Int): Fragment = when (val it = sections[position]) {
        is AgencySection.Overview -> AgencyOverviewFragment().apply {
            arguments = bundleOf(
                "arg_agency_detail" to it.agencyDetail,
            )
        }
        is AgencySection.Description -> AgencyDescriptionFragment().apply {
            arguments = bundleOf(
                "arg_agency_name" to it.name,
                "arg_agency_description" to it.description,
            )
        }
        is AgencySection.Team -> AgencyTeamFragment().apply {
            arguments = bundleOf(
                "arg_agency_name" to it.name,
                "arg_agency_team" to it.agents,
            )
        }
        is AgencySection.Schedule -> AgencyScheduleFragment().apply {
            arguments = bundleOf(
                "arg_agency_name" to it.name,
                "arg_agency_schedule" to it.schedule,
            )
        }
    }
}
