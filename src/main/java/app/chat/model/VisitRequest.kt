/*
 * Describes a requested visit: days, time slots, type, note, and any-time or as-soon-as-possible
 * flags.
 */
package app.chat.model

data class VisitRequest(
	val visitDays: List<String>,
	val visitTimetables: List<String>,
	val visitType: String,
	val atAnyTime: Boolean,
	val asSoonAsPossible: Boolean,
	val note: String
)
