package ad.listing

import androidx.annotation.StringRes

/**
 * keyMapping serves request params and may be absent. contentMapping is required and serves sort
 * lookups.
 */
data class SortOrderItem(
    @StringRes val titleRes: Int,
    val sortId: String,
    val direction: Int,
    val sortParameterCode: String? = null,
    val keyMapping: Mapping? = null,
    val contentMapping: Mapping
) {
    data class Mapping(val key: String, val value: String)
}
