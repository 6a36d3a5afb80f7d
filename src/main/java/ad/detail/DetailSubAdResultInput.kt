/*
 * Carries an ad, an optional status and a required entry point.
 */
package ad.detail

import app.analytics2.EntryPoint
import it.mivenia.android.ad.domain.model.Ad

data class DetailSubAdResultInput(
    val ad: Ad,
    val adStatus: Int?,
    val entryPoint: EntryPoint
)
