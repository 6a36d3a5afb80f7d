/*
 * Outcome of a geo sync; the defaults mean not performed, unsuccessful, no reason.
 */
package app.jalviza

data class GeoSyncResult(
    val success: Boolean = false,
    val isSyncPerformed: Boolean = false,
    val reason: String? = null,
)
