/*
 * Groups the estate, visit plan and visit request a message may carry; each may be null.
 */
package app.chat.model

data class Data(
	val estate: Estate?,
	val visitPlan: VisitPlan?,
	val visitRequest: VisitRequest?
)
