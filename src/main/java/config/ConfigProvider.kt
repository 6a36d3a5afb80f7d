package config

import app.locality.spi.LocalityProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Gives the coroutine dispatcher that repositories and use cases run their blocking work on.
 */
open class ConfigProvider : LocalityProvider {

    open fun get(): CoroutineDispatcher = Dispatchers.IO

    open fun dispatcher(): CoroutineDispatcher = Dispatchers.IO

    override fun getLocality(): CoroutineDispatcher = Dispatchers.IO

    override fun getLocalityGroup(): CoroutineDispatcher = Dispatchers.IO
}
