/*
 * Holds an ad with its old and new status, optional list position and optional entry point.
 */
package ad.listing

import app.analytics2.EntryPoint
import it.mivenia.android.ad.domain.model.Ad

data class AdLoggerParams(
    val oldStatus: Int,
    val newStatus: Int,
    val position: Int?,
    val ad: Ad,
    val entryPoint: EntryPoint?
)
