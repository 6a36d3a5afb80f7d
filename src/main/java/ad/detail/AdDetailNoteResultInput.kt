/*
 * Carries an ad, its status, an image position and an entry point, all of which may be null.
 */
package ad.detail

import app.analytics2.EntryPoint
import it.mivenia.android.ad.domain.model.Ad

data class AdDetailNoteResultInput(
    val ad: Ad?, val adStatus: Int?, val adImagePosition: Int?, val entryPoint: EntryPoint?
)
