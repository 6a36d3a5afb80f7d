/*
 * Contract for whether a review prompt may appear or is due, and for recording it.
 */
package app.review2

interface ReviewPolicy {
    fun canShow(): Boolean
    fun isDue(): Boolean
    fun markShown()
}
