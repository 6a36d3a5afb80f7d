/*
 * Single-method contract for turning a nullable raw result map into a ListingPayload; because it
 * is a fun interface, a lambda can implement it.
 */
package app.search3

import ad.data.ListingPayload

fun interface SearchResultsParser {
    fun parse(row: Map<*, *>?): ListingPayload
}
