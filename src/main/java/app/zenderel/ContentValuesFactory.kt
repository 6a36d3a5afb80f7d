package app.zenderel

import android.content.ContentValues
import java.util.LinkedHashMap

interface ContentValuesFactory {

    fun createContentValues(
        type: String,
        item: Map<String,*>
    ): ContentValues

    /**
     * Variant that also takes field and value maps; valuesMap keeps insertion order.
     */
    fun createContentValuesWithMaps(
        type: String,
        item: Map<*,*>,
        fieldsMap: Map<*,*>,
        valuesMap: LinkedHashMap<*,*>
    ): ContentValues
}
