/*
 * Turns a Section into a Features AdSectionItem through toFeatures, returning null when the
 * section has no features.
 */
package app.section

import android.content.Context
import ad.detail.AdSectionItem
import addetail.AdSectionType
import it.mivenia.android.ad.detail.domain.model.Section

class SectionMapper(val context: Context) {

    companion object {
        fun Section.toFeatures(): AdSectionItem<*>? =
            if (features.isNotEmpty()) AdSectionItem(AdSectionType.Features, features, 5, title, -1, null) else null
    }
}
