/*
 * Shows an agency's schedule days as a list. onViewCreated first installs the toolbar as the
 * activity's action bar, with a close icon that finishes the activity. It then fills the
 * RecyclerView from the schedule list passed in the arguments.
 */
package it.mivenia.android.agency.presentation.info.detail

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.internal.c_2
import it.mivenia.android.core.databinding.FragmentAgencyScheduleDetailBinding
import app.lists.ScheduleAdapter
import lu.lorbevan.android.R
import analytics.braze.SearchUtils.resolveColorOnSurfaceMediumContrast
import app.model.ScheduleDay

class AgencyScheduleDetailFragment : Fragment(R.layout.fragment_agency_schedule_detail) {

    companion object {
        /**
         * The same key is used by AgencyScheduleDetailActivity, which copies the intent extra into
         * the arguments under it.
         */
        const val ARG_AGENCY_SCHEDULE = "arg_agency_schedule"
    }

    private val binding: FragmentAgencyScheduleDetailBinding by c_2.f0(
        this,
        FragmentBindingFactory(),
        OnBindingDestroyed
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            val appBarLayout = binding.toolbar
            appBarLayout.title = appBarLayout.resources.getString(R.string._orari)
            (requireActivity() as AppCompatActivity).setSupportActionBar(appBarLayout)
            appBarLayout.setNavigationIcon(R.drawable.ic_cross)
            appBarLayout.setNavigationIconTint(resolveColorOnSurfaceMediumContrast(requireContext()))
            // Closing ends the hosting activity instead of popping a back stack entry.
            appBarLayout.setNavigationOnClickListener { requireActivity().finish() }

            // With no arguments or no list under the key, the list gets neither a layout manager
            // nor an adapter, so it shows nothing.
            arguments?.getParcelableArrayList<ScheduleDay>(ARG_AGENCY_SCHEDULE)?.let {
                agencyScheduleDetailList.layoutManager = LinearLayoutManager(requireContext())
                agencyScheduleDetailList.adapter = ScheduleAdapter(it)
            }
        }
    }
}
