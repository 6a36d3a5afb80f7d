/*
 * Supplies SQL clearing a remote search's new-ad count and notification timestamps while stamping
 * the interaction time.
 */
package app.search.dao

import c5.m_2
import c5.r_2

class ResetNewAdsStatement(
  __db: m_2,
) : r_2(__db) {
  public override fun b(): String =
      "UPDATE Search SET totNewAds = 0, notificationTimestamps = null, lastInteractionPushTimestamp = ?, has_local_changes = 1 WHERE remote_id = ?"
}
