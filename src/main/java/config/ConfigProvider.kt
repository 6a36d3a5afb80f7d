package config

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Gives the coroutine dispatcher that repositories and use cases run their blocking work on.
 */
open class ConfigProvider {

    open fun get(): CoroutineDispatcher = Dispatchers.IO

    open fun dispatcher(): CoroutineDispatcher = Dispatchers.IO

    open fun getLocality(): CoroutineDispatcher = Dispatchers.IO
}
