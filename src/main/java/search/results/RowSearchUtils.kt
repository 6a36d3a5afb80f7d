/*
 * Row helpers: mapVisibleProperties drops visible properties whose key is in
 * SearchFilterKeys.filterKeys and maps the rest into a new ArrayList; buildSummaryParts lists
 * rooms, surface, price (defaulting to a string resource) and bathrooms, skipping empty labels.
 */
package search.results

import android.content.Context
import app.search.async.SearchFilterKeys
import lu.lorbevan.android.R
import search.results.RowSearch.Property

inline fun <T> RowSearch.mapVisibleProperties(
    transform: (Property) -> T
): ArrayList<T> {
    return this.visibleProperties
        .filterNot { it.key in SearchFilterKeys.filterKeys }
        .map { transform(it) }
        .mapTo(ArrayList()) { it }
}

inline fun RowSearch.buildSummaryParts(
    context: Context
): ArrayList<String> {
    return arrayListOf(
        roomsLabel,
        surfaceLabel,
        priceLabel.ifEmpty { context.getString(R.string._prezzo_indifferente) },
        bathroomsLabel
    ).filter { it.isNotEmpty() }.toCollection(ArrayList())
}
