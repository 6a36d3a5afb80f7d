/*
 * Predicate that keeps only ads whose inner ad has a non-null id.
 */
package app.valvovio

import ad.data.AdResponse

object HasIdFilter {
    val HAS_ID = { ad: AdResponse -> ad.ad.id != null }
}
