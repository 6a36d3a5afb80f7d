/*
 * Produces a single result inside an emitter callback chosen by kind: it inserts an ad built from
 * a string map into the local data source or sends a device push token.
 */
package ad.repository

import app.pushtoken.TokenSyncManager
import it.mivenia.android.ad.data.AdDiskRepository
import it.mivenia.android.domain.Result

class QueryAction(val kind: Int, val arg1: Any?, val arg2: Any?) : j40.v_2.a_2 {
    override fun c(value: Any?) {
        when(kind) {
            0 -> {
                val id = arg1 as Map<String, String>
                val repository = arg2 as AdDiskRepository
                val emitter = value as j40.x_2<Int>
                // An empty map is never inserted; -1 is passed to f in its place.
                if(!id.isEmpty()) {
                    emitter.f(repository.localDataSource.insertAd(id.toMutableMap()))
                } else {
                    emitter.f(-1)
                }

            }

            else -> {
                val tokenSyncManager = arg1 as TokenSyncManager
                val token = arg2 as String
                val emitter = value as j40.x_2<Unit>
                // Only Success and Failure are handled, and a failure's error goes to d instead of
                // f.
                when (val result = tokenSyncManager.tokenRepository.sendDeviceToken(token)) {
                    is Result.Success -> emitter.f(Unit)
                    is Result.Failure -> emitter.d(result.error)
                }
            }
        }
    }
}
