/*
 * Lists an agency's agents in a horizontal RecyclerView under the agency name. onViewCreated reads
 * the name and the Agent list from the fragment arguments and hands the list to AgentAdapter. The
 * binding first resolves the list and title by id and throws, naming the id, when either is
 * missing.
 */
package obnevan

import app.lists.AgentAdapter
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.Agent
import com.google.gson.internal.c_2
import app.ui.binding.FragmentAgencyTeamBinding
import lu.lorbevan.android.R
import r2.ViewFinder

class AgencyTeamFragment : Fragment(R.layout.fragment_agency_team) {
	// Binds the layout's views, failing with the id of the first missing one
	private val binding: FragmentAgencyTeamBinding by c_2.f0(this, { fragment: Fragment ->
		val root = fragment.requireView()
		var id = R.id.agency_team_list
		val list = ViewFinder.findChildViewById(R.id.agency_team_list, root) as RecyclerView?
		if (list != null) {
			id = R.id.agency_team_title
			val title = ViewFinder.findChildViewById(R.id.agency_team_title, root) as TextView?
			if (title != null) {
				// The root must be a LinearLayout or the cast throws.
				return@f0 FragmentAgencyTeamBinding(root as LinearLayout, list, title)
			}
		}
		throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
	}, { })

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// orEmpty turns a missing name into an empty title and a missing list into an empty one,
		// so the adapter always receives a list.
		val title = arguments?.getString("arg_agency_name").orEmpty()
		val team = arguments?.getParcelableArrayList<Agent>("arg_agency_team").orEmpty()

		binding.agencyTeamTitle.text = title
		binding.agencyTeamList.apply {
			// The list is horizontal and not reversed, so agents appear in the order they were
			// passed.
			layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
			adapter = AgentAdapter(team)
		}
	}

	companion object
}
