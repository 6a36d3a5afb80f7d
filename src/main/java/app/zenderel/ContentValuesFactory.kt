/*
 * Builds ContentValues for a type either from a nullable item map or from an item plus field and
 * AdDetail lookup maps.
 */
package app.zenderel

import android.content.ContentValues
import it.mivenia.android.model.entity.AdDetail
import java.util.LinkedHashMap

interface ContentValuesFactory {

    fun createContentValues(
        type: String,
        item: Map<String, Any>?
    ): ContentValues

    fun createContentValuesWithMaps(
        type: String,
        item: Map<String, Any?>,
        fieldsMap: Map<String, Any?>,
        valuesMap: LinkedHashMap<String, AdDetail>
    ): ContentValues
}
