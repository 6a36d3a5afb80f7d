/*
 * Declares reading a greylist by id as a Result, plus updating and inserting one.
 */
package app.greylist2

import it.mivenia.android.domain.Result
import it.mivenia.android.model.entity.Greylist

interface GreylistRepository {

    fun fetchGreylist(id: Long): Result<Greylist>

    fun updateGreylist(greylist: Greylist): Int

    fun insertGreylist(greylist: Greylist): Long
}
