/*
 * Holds paging state for the agency's ad list, and its defaults describe an empty list with a page
 * size of one.
 */
package agency.detail

internal data class AdsPaginationInfo(
    val pageSize: Int = 1,
    val totalSize: Int = 0,
    val offsetBefore: Int = 0,
)
