/*
 * Bundles a nullable ad and its status, with the entry point defaulting to Home.
 */
package ad.detail

import app.analytics2.EntryPoint
import it.mivenia.android.ad.domain.model.Ad

data class AdDetailResultInput (
    val ad: Ad?,
    val adStatus: Int,
    val entryPoint: EntryPoint = EntryPoint.Home,
)
