package ads

import ad.listing.SortOrderItem

/**
 * What the ad code asks of its environment: the sort orders of the search config, unit and
 * currency labels, number formatting, JSON parsing, checksums and string resources.
 */
interface AdHelper2 {

    fun getSortOrderItems(): List<SortOrderItem>

    fun crc32Of(str: String): String

    fun getUnitParams(): Map<String, String>

    fun formatNumberMap(value: String): Map<String, String>

    fun simpleDeserialize(json: Any?): Map<*, *>

    fun getString(resId: Int): String
}
