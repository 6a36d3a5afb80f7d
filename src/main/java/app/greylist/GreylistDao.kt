/*
 * Contract to find a Greylist by adDbId, update it, insert it.
 */
package app.greylist

import it.mivenia.android.model.entity.Greylist

interface GreylistDao {

    fun findByAdDbId(adDbId: Long): Greylist?

    fun update(item: Greylist): Int

    fun insert(item: Greylist): Long
}
