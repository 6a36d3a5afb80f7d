package dispatchers

import config.ConfigProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatchers view models and use cases run on: blocking work on IO (as ConfigProvider), UI
 * work on Main.
 */
open class DispatcherProvider : ConfigProvider() {
    open fun io(): CoroutineDispatcher = Dispatchers.IO

    open fun main(): CoroutineDispatcher = Dispatchers.Main
}
