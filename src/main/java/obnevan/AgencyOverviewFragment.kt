/*
 * Shows one office's overview: its name as the title, a subtitle built from partnership and
 * contract length, listing counts, and website and map buttons. onViewCreated reads an Office from
 * the "arg_agency_detail" argument and fills each section in turn. A section's view is set to GONE
 * when its data is null, empty or not positive. Views are reached through a delegated binding that
 * looks up each child by id and throws, naming the id, when one is absent. Clicks on the website
 * and location buttons go to the shared AnalyticsManager instance, which is taken when the
 * fragment is constructed.
 */
package obnevan

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.analytics2.AnalyticsManager
import app.core2.fromHtml
import app.model.Office
import app.util.isNotNullOrEmpty
import com.google.android.material.button.MaterialButton
import com.google.gson.internal.c_2
import app.ui.binding.FragmentAgencyOverviewBinding
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.widget.OverFlowLayout
import lu.lorbevan.android.R
import r2.ViewFinder

class AgencyOverviewFragment : Fragment(R.layout.fragment_agency_overview) {
	// Binds the layout's views, failing with the id of the first missing one
	private val binding: FragmentAgencyOverviewBinding by c_2.f0(this, { fragment: Fragment ->
		val root = fragment.requireView()
		var id = R.id.agency_overview_button_container
		if (ViewFinder.findChildViewById(R.id.agency_overview_button_container, root) as LinearLayout? != null) {
			id = R.id.agency_overview_location
			val location = ViewFinder.findChildViewById(R.id.agency_overview_location, root) as MaterialButton?
			if (location != null) {
				id = R.id.agency_overview_overflow
				val overflow = ViewFinder.findChildViewById(R.id.agency_overview_overflow, root) as OverFlowLayout?
				if (overflow != null) {
					id = R.id.agency_overview_subtitle
					val subtitle = ViewFinder.findChildViewById(R.id.agency_overview_subtitle, root) as TextView?
					if (subtitle != null) {
						id = R.id.agency_overview_title
						val title = ViewFinder.findChildViewById(R.id.agency_overview_title, root) as TextView?
						if (title != null) {
							id = R.id.agency_overview_website
							val website = ViewFinder.findChildViewById(R.id.agency_overview_website, root) as MaterialButton?
							if (website != null) {
								// Reached only when every looked-up child exists. The button
								// container is checked but not kept in the binding, and the root
								// must be a ConstraintLayout or the cast throws.
								return@f0 FragmentAgencyOverviewBinding(
									root as ConstraintLayout, location, overflow, subtitle, title, website
								)
							}
						}
					}
				}
			}
		}
		throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
	}, { })
	private val analytics = AnalyticsManager.instance

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		(arguments?.getParcelable("arg_agency_detail") as Office?)?.apply {
			binding.agencyOverviewTitle.text = name

			// Subtitle
			buildList {
				if (partnership.isNotNullOrEmpty()) {
					add(resources.getString(R.string._associato__s, partnership))
				}
				// A part is added only for a positive Int count: timeContract 3 picks the plural
				// form for 3 and formats it with the original value, while 0 or null adds nothing.
				timeContract?.toInt()?.takeIf { years -> years > 0 }?.also { years ->
					val date = AppProvider.instance().config().appName()
					val contractYears = resources.getQuantityString(R.plurals.da__d_anni, years, timeContract)
					val subtitle = "${resources.getString(R.string._su__s, date)} $contractYears"
					add(subtitle)
				}
			}.joinToString(" | ").takeIf { it.isNotEmpty() }?.also { string ->
				binding.agencyOverviewSubtitle.apply {
					visibility = View.VISIBLE
					binding.agencyOverviewSubtitle.text = string
				}
			} ?: run {
				// Reached when neither part was added, since joining an empty list gives "" and
				// takeIf rejects it; with both parts the text reads "first | second".
				binding.agencyOverviewSubtitle.visibility = View.GONE
			}

			// Overflow
			val overflows = buildList {
				// Each count adds an HTML-rendered line only when it converts to a positive Int;
				// with neither line added, the overflow layout is hidden.
				realEstateCount?.toInt()?.takeIf { count -> count > 0 }?.also { count ->
					add(resources.getQuantityString(R.plurals.__ld__annunci, count, realEstateCount).fromHtml())
				}
				realEstateSoldCount?.toInt()?.takeIf { count -> count > 0 }?.also { count ->
					add(resources.getQuantityString(R.plurals.__ld__venduti___affittati, count, realEstateSoldCount).fromHtml())
				}
			}
			if (overflows.isNotEmpty()) {
				binding.agencyOverviewOverflow.apply {
					visibility = View.VISIBLE
					setItems(overflows, null)
				}
			} else {
				binding.agencyOverviewOverflow.visibility = View.GONE
			}

			// Website
			if (website.isNotNullOrEmpty()) {
				binding.agencyOverviewWebsite.apply {
					visibility = View.VISIBLE
					setOnClickListener {
						// The url is read again when the button is clicked and passed to
						// openWebView together with the action's string id.
						website?.also { url -> analytics.openWebView(R.string.__agency_action_website, url) }
					}
				}
			} else {
				binding.agencyOverviewWebsite.visibility = View.GONE
			}

			// Location
			if (this@apply.location != null) {
				binding.agencyOverviewLocation.apply {
					visibility = View.VISIBLE
					setOnClickListener {
						// Opens the map at the office location with the fixed value 12f.
						analytics.openMap(location, 12f)
					}
				}
			} else {
				binding.agencyOverviewLocation.visibility = View.GONE
			}
		}
	}

	companion object
}
