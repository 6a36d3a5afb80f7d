/*
 * Clears the external cache, then the internal one; if the external clear throws, the internal
 * clear is skipped.
 */
package profile.domain.interactor

class ClearApplicationCacheContinuation(private val useCase: ClearApplicationCacheUseCase) {

    suspend operator fun invoke() {

        // clear external and internal cache
        useCase.cacheRepository.clearExternalCache()
        useCase.cacheRepository.clearInternalCache()
    }
}
