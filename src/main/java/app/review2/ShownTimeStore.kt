/*
 * Reads and records when the review prompt was last shown.
 */
package app.review2

interface ShownTimeStore {
    fun getLastShown(): Long
    fun markShown()
}
