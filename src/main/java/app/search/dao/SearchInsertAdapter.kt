/*
 * Maps a Search entity onto the 22 placeholders of an INSERT OR REPLACE statement for the Search
 * table. b() supplies the SQL text, and d() walks the entity fields in the same order as the
 * column list, converting each field to a bindable form. Dates go through DateConverter, nullable
 * Booleans become 1, 0 or null, and filters becomes a JSON string via AppProvider's Gson. The
 * positions in d() must stay in step with the column order in b(), so adding a column means
 * changing both.
 */
package app.search.dao

import c5.e_2
import converters.DateConverter
import g5.f_2
import it.mivenia.android.database.MiveniaDb_Impl
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.search.data.entity.Search

class SearchInsertAdapter(
  __db: MiveniaDb_Impl,
  val owner: SearchDaoImpl,
) : e_2<Search>(__db) {
  /**
   * OR REPLACE means a row that breaks a uniqueness constraint causes the conflicting row to be
   * deleted and the new one inserted, instead of the insert failing.
   */
  public override fun b(): String =
      "INSERT OR REPLACE INTO `Search` (`_id`,`creation_timestamp`,`filters_hash_code`,`has_local_changes`,`lastmodification_timestamp`,`lastview_timestamp`,`name`,`numviews`,`remote_id`,`status`,`version`,`user_id`,`filters`,`lastReceivedPushTimestamp`,`lastInteractionPushTimestamp`,`isPushEnabled`,`isEmailEnabled`,`isImmediatePushEnabled`,`isDailyPushEnabled`,`totNewAds`,`notificationTimestamps`,`isActiveSearchEnabled`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  public override fun d(statement: f_2, entity: Search) {
    // Positions 1 to 22 map one to one onto the column list above; a null field takes the first
    // branch and a present one the second.
    if (entity._id == null) {
      statement.v0(1)
    } else {
      statement.R(1, entity._id!!)
    }
    val _tmp = entity.creation_timestamp
    // Dates are stored as the Long? that DateConverter returns, and that value is null-checked
    // before binding.
    val _tmpCreationTimestamp: Long? = DateConverter.dateToTimestamp(_tmp)
    if (_tmpCreationTimestamp == null) {
      statement.v0(2)
    } else {
      statement.R(2, _tmpCreationTimestamp)
    }
    if (entity.filters_hash_code == null) {
      statement.v0(3)
    } else {
      statement.u(3, entity.filters_hash_code!!)
    }
    // The nullable flag becomes 1 for true, 0 for false and takes the null branch when unset, so
    // all three states are written; SearchQueryCallable reads any non-zero value back as true.
    val _tmp_1: Int? = entity.has_local_changes?.let { if (it) 1 else 0 }
    if (_tmp_1 == null) {
      statement.v0(4)
    } else {
      statement.R(4, _tmp_1.toLong())
    }
    if (entity.lastmodification_timestamp == null) {
      statement.v0(5)
    } else {
      // lastmodification_timestamp is an Int on the entity, widened to Long here, unlike the
      // Date-based timestamps that go through DateConverter.
      statement.R(5, entity.lastmodification_timestamp!!.toLong())
    }
    val _tmp_2 = entity.lastview_timestamp
    val _tmpLastviewTimestamp: Long? = DateConverter.dateToTimestamp(_tmp_2)
    if (_tmpLastviewTimestamp == null) {
      statement.v0(6)
    } else {
      statement.R(6, _tmpLastviewTimestamp)
    }
    if (entity.name == null) {
      statement.v0(7)
    } else {
      statement.u(7, entity.name!!)
    }
    if (entity.numviews == null) {
      statement.v0(8)
    } else {
      statement.R(8, entity.numviews!!.toLong())
    }
    if (entity.remote_id == null) {
      statement.v0(9)
    } else {
      statement.u(9, entity.remote_id!!)
    }
    if (entity.status == null) {
      statement.v0(10)
    } else {
      statement.R(10, entity.status!!.toLong())
    }
    if (entity.version == null) {
      statement.v0(11)
    } else {
      statement.u(11, entity.version!!)
    }
    if (entity.user_id == null) {
      statement.v0(12)
    } else {
      statement.R(12, entity.user_id!!)
    }
    val _tmp_3 = entity.filters
    // The JSON written here is the string SearchQueryCallable later hands to l_2.j when it reads
    // the filters column.
    val _tmpFiltersJson: String? = AppProvider.gson().toJson(_tmp_3)
    if (_tmpFiltersJson == null) {
      statement.v0(13)
    } else {
      statement.u(13, _tmpFiltersJson)
    }
    if (entity.lastReceivedPushTimestamp == null) {
      statement.v0(14)
    } else {
      statement.R(14, entity.lastReceivedPushTimestamp!!)
    }
    if (entity.lastInteractionPushTimestamp == null) {
      statement.v0(15)
    } else {
      statement.R(15, entity.lastInteractionPushTimestamp!!)
    }
    // The four flags at positions 16 to 19 are non-null Booleans, so they are always written as 1
    // or 0 with no null branch.
    val _tmp_4: Int = if (entity.isPushEnabled) 1 else 0
    statement.R(16, _tmp_4.toLong())
    val _tmp_5: Int = if (entity.isEmailEnabled) 1 else 0
    statement.R(17, _tmp_5.toLong())
    val _tmp_6: Int = if (entity.isImmediatePushEnabled) 1 else 0
    statement.R(18, _tmp_6.toLong())
    val _tmp_7: Int = if (entity.isDailyPushEnabled) 1 else 0
    statement.R(19, _tmp_7.toLong())
    // totNewAds is a non-null Int bound directly; DecrementNewAdsStatement only lowers it while it
    // is above zero.
    statement.R(20, entity.totNewAds.toLong())
    if (entity.notificationTimestamps == null) {
      statement.v0(21)
    } else {
      statement.u(21, entity.notificationTimestamps!!)
    }
    // Position 22 is the last placeholder, and the insert has no WHERE clause, so no key is bound
    // a second time, unlike SearchUpdateAdapter.
    val _tmp_8: Int = if (entity.isActiveSearchEnabled) 1 else 0
    statement.R(22, _tmp_8.toLong())
  }
}
