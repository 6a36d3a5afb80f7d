package ad.listing

import androidx.annotation.IdRes
import androidx.annotation.StringRes

/**
 * mapping serves request params and may be absent. db is required and serves sort lookups.
 */
data class SortOrderItem(
    @StringRes val nameKey: Int,
    val id: String,
    @IdRes val group: Int,
    val analyticsKey: String?,
    val mapping: Mapping? = null,
    val db: Mapping
) {
    data class Mapping(val of: String, val od: String)
}
