/*
 * Shuts down the use case's bitmap loader when invoked.
 */
package profile.domain.interactor

class ClearImageProviderContinuation(private val useCase: ClearImageProviderUseCase) {

    suspend operator fun invoke() {

        useCase.imageProvider.shutdown()
    }
}
