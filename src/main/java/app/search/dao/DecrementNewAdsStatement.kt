/*
 * Supplies SQL that lowers a search's totNewAds by one for a remote_id, stopping at zero, and
 * flags a local change.
 */
package app.search.dao

import c5.m_2
import c5.r_2

class DecrementNewAdsStatement(
  __db: m_2,
) : r_2(__db) {
  public override fun b(): String =
      "UPDATE Search SET totNewAds = totNewAds - 1, lastInteractionPushTimestamp = ?, has_local_changes = 1 WHERE remote_id = ? AND totNewAds > 0"
}
