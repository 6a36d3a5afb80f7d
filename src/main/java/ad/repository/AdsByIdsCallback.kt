/*
 * Reads the stored details for the given user and ids and hands each one to d in list order,
 * between g and b. An empty result leads to calls of g and b only.
 */
package ad.repository

import it.mivenia.android.ad.data.AdDiskRepository
import it.mivenia.android.model.entity.User

class AdsByIdsCallback(
    private val repository: AdDiskRepository,
    private val user: User,
    private val ids: List<String>
) : j40.j_2.a_2 {

    override fun c(o: Any?) {
        val subscriber = o as j40.y_2<Any?>
        subscriber.g()
        val adsByIds = repository.localDataSource.getAdsByIds(user, ids)
        for (ad in adsByIds) {
            subscriber.d(ad)
        }
        subscriber.b()
    }
}
