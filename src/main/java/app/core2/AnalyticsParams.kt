/*
 * Turns search data into analytics properties. setSimpleProperty adds a value to a Braze event
 * only when it is not null, and toAnalyticsParams builds a StringKeyMap from a SearchInfo, with
 * one fixed event key per field.
 */
package app.core2

import app.core2.StringKeyMap
import app.search2.SearchInfo
import com.braze.models.outgoing.BrazeProperties

fun BrazeProperties.setSimpleProperty(key: String, value: Any?) {
    // A null value is skipped, so the key is not added.
    value?.let {
        // Inside let, it is the non-null value, so addProperty never receives null from here.
        addProperty(key, it)
    }
}

/** Map the domain model into an analytics model [StringKeyMap]. */
fun SearchInfo.toAnalyticsParams(): StringKeyMap {
    // linkedMapOf keeps the keys in the order written here. Filter lists are reduced to their ids,
    // so two filters become a list of two ids, while a null list stays null rather than empty. All
    // other fields go in as they are, nulls included.
    return StringKeyMap(linkedMapOf(
        "Type Of Search" to keyword,
        "Locality Province Selected" to contractType,
        "Locality City Selected" to propertyType,
        "Locality Macrozones Selected" to includedFilters?.map { it.id },
        "Locality Microzones Selected" to excludedFilters?.map { it.id },
        "Isocronous Method Selected" to zipCode,
        "Isocronous Range Selected" to roomCount,
        "Metro Lines Selected" to tags,
        "Metro Stations Selected" to categories,
        "Contract Filter" to sortOrder,
        "Category Filter" to priceFilter?.id,
        "Type Filter" to rangeFilters?.map { it.id },
        "Min Price Filter" to minPrice,
        "Max Price Filter" to maxPrice,
        "Min Surface Filter" to minSurface,
        "Max Surface Filter" to maxSurface,
        "Min Rooms" to minRooms,
        "Max Rooms" to maxRooms,
        "Number of Bathrooms" to subtype,
        "Property Condition" to fixedFilter?.id,
        "Property Type" to label,
        "Floor Filter" to filterGroups?.map { it.id },
        "Garage and Parking Space" to featureFilters?.map { it.id },
        "Heating and Cooling" to amenityFilters?.map { it.id },
        "Garden Type" to extraFilters?.map { it.id },
        "Energetic Efficiency" to sortLabel,
        "Other Features" to facets?.map { it.id },
        "Exclude Auctions" to isSaved,
        "Virtual Tour" to isActive,
        "Income Property Filter" to isNotified,
        "Sort Criteria" to alertFrequency,
        "Sort Order" to alertName,
    ))
}
