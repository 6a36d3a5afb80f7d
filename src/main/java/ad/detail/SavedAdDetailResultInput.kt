/*
 * Carries a non-null ad, status and image position. The entry point defaults to
 * EntryPoint.SavedAds.
 */
package ad.detail

import app.analytics2.EntryPoint
import it.mivenia.android.ad.domain.model.Ad

data class SavedAdDetailResultInput(
    val ad: Ad,
    val adStatus: Int,
    val imagePosition: Int,
    val entryPoint: EntryPoint = EntryPoint.SavedAds
)
