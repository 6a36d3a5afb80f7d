/*
 * Pairs an ad status with an ad id that may be null.
 */
package ad.detail

data class SavedAdDetailResultOutput(val adStatus: Int, val adId: String?)
