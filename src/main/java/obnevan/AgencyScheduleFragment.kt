/*
 * Shows an agency's name and today's opening periods, and makes the row open the full weekly
 * schedule when clicked. onViewCreated sets the title from "arg_agency_name". It then picks the
 * first ScheduleDay flagged isToday from "arg_agency_schedule". The binding delegate resolves five
 * views by id and throws, naming the id, when one is missing.
 */
package obnevan

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.model.ScheduleDay
import com.google.gson.internal.c_2
import app.ui.binding.FragmentAgencyScheduleBinding
import app.ui.listeners.DispatchingClickListener
import lu.lorbevan.android.R
import r2.ViewFinder

class AgencyScheduleFragment : Fragment(R.layout.fragment_agency_schedule) {
	// Binds the layout's views, failing with the id of the first missing one
	private val binding: FragmentAgencyScheduleBinding by c_2.f0(this, { fragment: Fragment ->
		val root = fragment.requireView()
		var id = R.id.agency_schedule_arrow
		if (ViewFinder.findChildViewById(R.id.agency_schedule_arrow, root) as ImageView? != null) {
			id = R.id.agency_schedule_container
			val container = ViewFinder.findChildViewById(R.id.agency_schedule_container, root) as ConstraintLayout?
			if (container != null) {
				id = R.id.agency_schedule_label
				val label = ViewFinder.findChildViewById(R.id.agency_schedule_label, root) as TextView?
				if (label != null) {
					id = R.id.agency_schedule_periods
					val periods = ViewFinder.findChildViewById(R.id.agency_schedule_periods, root) as TextView?
					if (periods != null) {
						id = R.id.agency_schedule_title
						val title = ViewFinder.findChildViewById(R.id.agency_schedule_title, root) as TextView?
						if (title != null) {
							// The root must be a LinearLayout; the arrow is checked for presence
							// but not kept in the binding.
							return@f0 FragmentAgencyScheduleBinding(root as LinearLayout, container, label, periods, title)
						}
					}
				}
			}
		}
		throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
	}, { })

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		binding.agencyScheduleTitle.text = arguments?.getString("arg_agency_name")
		// A missing list, or one with no day marked today, returns early. The label and periods
		// then keep their layout text and the container gets no click listener.
		val schedule = arguments?.getParcelableArrayList<ScheduleDay>("arg_agency_schedule") ?: return
		val currentDay = schedule.find { it.isToday } ?: return

		binding.agencyScheduleLabel.text = resources.getString(R.string._oggi)
		// Each period goes on its own line, so two periods give two lines; an empty periods list
		// leaves the text blank.
		binding.agencySchedulePeriods.text = currentDay.periods.joinToString("\n")
		// The schedule screen gets the full week, not just today.
		binding.agencyScheduleContainer.setOnClickListener(DispatchingClickListener(3, this, schedule))
	}

	companion object
}
