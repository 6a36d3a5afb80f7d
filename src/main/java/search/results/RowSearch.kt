/*
 * Holds one saved search row: its id, title, parsed properties and Search entity, plus labels,
 * location and counts assigned after construction. PropertyParser flattens a raw key-to-entry map
 * into the Property list the constructor takes. setText from TextSink stores the filter text.
 * Equality and hashing cover only the id, title, property list, filter text, Search and three of
 * its flags, so labels, areas, location, counts and visibleProperties never decide whether two
 * rows match.
 */
package search.results

import app.core2.NumericStringComparator
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.search.area.domain.model.ShapeStyle
import it.mivenia.android.search.data.entity.Search
import map.TextSink

class RowSearch(
    val idSearch: Long,
    val titleSearch: String,
    allProperties: ArrayList<Property>,
    val search: Search?
) : TextSink {
    /**
     * Keeps the passed ArrayList itself, typed as read-only List, so later changes to the caller's
     * list show here and alter equals and hashCode.
     */
    val allProperties: List<Property> = allProperties
    var location: Location? = null
    var areas: List<ShapeStyle> = emptyList()
    var resultCount: Int = 0
    var subtitle: String? = ""
    var filterText: String? = null
    var roomsLabel: String = ""
    var surfaceLabel: String = ""
    var priceLabel: String = ""
    var typeLabel1: String = ""
    var typeLabel2: String = ""
    var bathroomsLabel: String = ""
    var visibleProperties: List<Property> = emptyList()

    override fun setText(text: String?) {
        filterText = text
    }

    override fun clearText() {
    }

    /**
     * Search is compared as a whole and its three flags are then compared again, so the rows
     * differ if either check fails; a null Search on both sides passes every flag check.
     */
    public override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        val rowSearch = o as RowSearch?

        if (idSearch != rowSearch!!.idSearch) return false
        if (if (titleSearch != null) (titleSearch != rowSearch.titleSearch) else (rowSearch.titleSearch != null)) return false
        if (if (allProperties != null) (allProperties != rowSearch.allProperties) else (rowSearch.allProperties != null)) return false
        if (if (filterText != null) (filterText != rowSearch.filterText) else (rowSearch.filterText != null)) return false
        if (search != rowSearch.search) return false
        if (search?.isActiveSearchEnabled != rowSearch.search?.isActiveSearchEnabled) return false
        if (search?.isImmediatePushEnabled != rowSearch.search?.isImmediatePushEnabled) return false
        return if (search?.isDailyPushEnabled != rowSearch.search?.isDailyPushEnabled) false else true
    }

    override fun hashCode(): Int {
        // Folds the 64-bit id into 32 bits the way Long.hashCode does: for 0x100000002 the high
        // word 1 is xored in, giving 3.
        var result = (idSearch xor (idSearch ushr 32)).toInt()
        result = 31 * result + (if (titleSearch != null) titleSearch.hashCode() else 0)
        result = 31 * result + (if (allProperties != null) allProperties.hashCode() else 0)
        result = 31 * result + (if (filterText != null) filterText.hashCode() else 0)
        result = 31 * result + (if (search != null) search.hashCode() else 0)
        result = 31 * result + (if (search != null) search.isActiveSearchEnabled.hashCode() else 0)
        result = 31 * result + (if (search != null) search.isDailyPushEnabled.hashCode() else 0)
        result = 31 * result + if (search != null) search.isImmediatePushEnabled.hashCode() else 0
        return result
    }

    /**
     * Prints only the id and title, so rows that differ in other fields can print the same.
     */
    override fun toString(): kotlin.String {
        return "RowSearch{" +
                "idSearch=" + idSearch +
                ", titleSearch='" + titleSearch + '\'' +
                '}'
    }

    class Property(val title: String, val value: String, val key: String, val enabled: Boolean) {

        public override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o == null || javaClass != o.javaClass) return false

            val property = o as Property?

            if (if (title != null) (title != property!!.title) else (property!!.title != null)) return false
            if (if (value != null) (value != property.value) else (property.value != null)) return false
            if (enabled != property.enabled) return false
            return if (key != null) (key == property.key) else (property.key == null)
        }

        override fun hashCode(): Int {
            var result = if (title != null) title.hashCode() else 0
            result = 31 * result + (if (value != null) value.hashCode() else 0)
            result = 31 * result + if (enabled) 1231 else 1237
            result = 31 * result + (if (key != null) key.hashCode() else 0)
            return result
        }

        object PropertyParser {
            @JvmStatic
            fun parseProperties(findJson: Map<String, Any?>): ArrayList<Property> {
                val arrayList = ArrayList<Property>()

                val keyList = ArrayList<String>(findJson.keys)
                // Keys are ordered with NumericStringComparator before parsing, so the output
                // follows that comparator rather than the map's iteration order.
                keyList.sortWith(compareBy(NumericStringComparator.instance) { it })

                for (key in keyList) {
                    // A null entry goes to the else branch; a non-null entry that is not a map
                    // throws ClassCastException here.
                    val map = findJson[key] as Map<String, Any?>?
                    var parsedProperties = ArrayList<Property>()

                    // Nested case: each inner entry of a map-valued "value" becomes its own
                    // Property sharing the outer title and enabled flag, keyed as outer key,
                    // underscore, inner key; key "k" with value {"a": 2} yields key "k_a" and
                    // value "2", and a missing outer key gives "_a".
                    if (map != null && map["value"] is Map<*, *>) {
                        val innerValuesMap = map["value"] as Map<String, Any>
                        val titlePrefix: String =
                            if (map["key"] != null) map["key"].toString() else ""

                        for ((mapKey, mapValue) in innerValuesMap) {
                            val property = Property(
                                title = if (map["title"] != null) map["title"].toString() else "",
                                value = mapValue.toString(),
                                enabled = map["enabled"] != null && map["enabled"].toString()
                                    .equals("1"),
                                key = "$titlePrefix" + "_$mapKey")

                            parsedProperties.add(property)
                        }
                    } else {
                        // Flat case: one Property from the entry's title, value and key, each
                        // empty when absent; enabled is true only when the value prints exactly
                        // "1", so a null entry gives empty fields and false.
                        parsedProperties = arrayListOf(
                            Property(
                                title = map?.get("title")?.toString() ?: "",
                                value = map?.get("value")?.toString() ?: "",
                                enabled = map?.get("enabled")?.toString().equals("1"),
                                key = map?.get("key")?.toString() ?: "",
                            )
                        )
                    }

                    arrayList.addAll(parsedProperties)
                }

                return arrayList
            }
        }
    }
}
