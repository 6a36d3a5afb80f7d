/*
 * Pairs the bitmap loader with the IO dispatcher its shutdown runs on.
 */
package profile.domain.interactor

import gallery.BitmapLoader
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class ClearImageProviderUseCase(val imageProvider: BitmapLoader) {
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
}
