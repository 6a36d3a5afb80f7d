/*
 * Holds two status integers: the new ad status and the old one.
 */
package ad.detail

data class AdDetailResultOutput (
    val newAdStatus: Int,
    val oldStatus: Int,
)
