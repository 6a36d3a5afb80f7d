/*
 * Reads the user's stored details by passing page to getAdsByStatus as its status argument, then
 * hands each detail to d between g and b.
 */
package ad.repository

import it.mivenia.android.ad.data.AdDiskRepository
import it.mivenia.android.model.entity.User

class UserAdsCallback(
    private val repository: AdDiskRepository,
    private val page: Int,
    private val user: User
) : j40.j_2.a_2 {

    override fun c(o: Any?) {
        val subscriber = o as j40.y_2<Any?>
        subscriber.g()
        val adsPage = repository.localDataSource.getAdsByStatus(page, user)
        for (detail in adsPage) {
            subscriber.d(detail)
        }
        subscriber.b()
    }
}
