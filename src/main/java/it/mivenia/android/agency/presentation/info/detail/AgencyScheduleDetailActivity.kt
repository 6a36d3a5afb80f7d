/*
 * Hosts the schedule detail screen by handing the launching intent's schedule list to a new
 * AgencyScheduleDetailFragment under the same key.
 */
package it.mivenia.android.agency.presentation.info.detail

import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import base.BaseActivity

/**
 * Activity that will contain [AgencyScheduleDetailFragment]
 */
class AgencyScheduleDetailActivity : BaseActivity() {

    override fun createFragment(): Fragment {
        // If the extra is absent, null is stored and the fragment leaves its list empty.
        val agencySchedule = intent.getParcelableArrayListExtra<Parcelable>(
            AgencyScheduleDetailFragment.ARG_AGENCY_SCHEDULE
        )
        return AgencyScheduleDetailFragment().apply {
            arguments = bundleOf(AgencyScheduleDetailFragment.ARG_AGENCY_SCHEDULE to agencySchedule)
        }
    }
}
