/*
 * Lists the sections of an agency page; each one fixes its own title string resource through
 * titleRes and carries the data it shows, so a when over AgencySection can be exhaustive.
 */
package obnevan

import app.model.Agent
import app.model.Office
import app.model.ScheduleDay

import lu.lorbevan.android.R

/**
 * titleRes is a string resource id that each subclass sets, so it cannot be chosen per instance.
 */
sealed class AgencySection(val titleRes: Int) {

    data class Overview(val agencyDetail: Office) : AgencySection(R.string._panoramica__agenzia)

    data class Team(val name: String, val agents: List<Agent>) :
        AgencySection(R.string._team__agenzia)

    data class Schedule(val name: String, val schedule: List<ScheduleDay>) :
        AgencySection(R.string._orari__agenzia)

    data class Description(val name: String, val description: String) :
        AgencySection(R.string._chi_siamo__agenzia)
}
