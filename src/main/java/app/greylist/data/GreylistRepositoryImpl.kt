/*
 * Repository over GreylistDao. The fetch wraps the DAO lookup in a Result and returns a Failure
 * holding GreylistNotFoundException, with the id in its message, when the lookup yields null.
 * Update and insert go straight to the DAO.
 */
package app.greylist.data

import app.greylist.GreylistDao
import app.greylist2.GreylistRepository
import it.mivenia.android.ad.greylist.data.GreylistNotFoundException
import it.mivenia.android.domain.Result
import it.mivenia.android.model.entity.Greylist

class GreylistRepositoryImpl(private val dao: GreylistDao) : GreylistRepository {

    override fun fetchGreylist(adDbId: Long): Result<Greylist> {
        dao.findByAdDbId(adDbId)?.let {
            return Result.Success(it)
        }
        return Result.Failure(GreylistNotFoundException("GreyList not found with adId: $adDbId"))
    }

    override fun updateGreylist(greylist: Greylist) = dao.update(greylist)

    override fun insertGreylist(greylist: Greylist) = dao.insert(greylist)
}
