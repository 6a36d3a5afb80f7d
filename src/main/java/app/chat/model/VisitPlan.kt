/*
 * Holds a planned visit's agent and guest links, note, type and date-time as strings.
 */
package app.chat.model

data class VisitPlan(
	val agentLink: String,
	val guestLink: String,
	val note: String,
	val visitType: String,
	val visitDateTime: String
)
