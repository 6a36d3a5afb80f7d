/*
 * Every field is optional: all default to null except adImagePosition, which defaults to 0.
 */
package ad.detail

import app.analytics2.EntryPoint
import it.mivenia.android.ad.domain.model.Ad

data class AdDetailArgs(
    val ad: Ad? = null,
    val adStatus: Int? = null,
    val adImagePosition: Int = 0,
    val adPosition: Int? = null,

    val origin: String? = null,
    val entryPoint: EntryPoint? = null
)
