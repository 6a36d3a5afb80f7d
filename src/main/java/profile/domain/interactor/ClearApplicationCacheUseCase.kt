/*
 * Holds the cache repository together with the IO dispatcher that callers switch to before
 * clearing.
 */
package profile.domain.interactor

import app.core2.CacheOperations
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class ClearApplicationCacheUseCase(val cacheRepository: CacheOperations) {
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
}
