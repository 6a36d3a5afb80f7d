/*
 * Builds a RefreshTokenUseCase from the application context each time it is invoked. Implementing
 * () -> RefreshTokenUseCase lets apiRetrofit wrap it in lazy, so construction waits until an
 * interceptor first reads it.
 */
package app.core2

import android.app.Application
import android.content.Context
import config.ConfigProvider
import app.navigation.NavModule
import profile.login2.RefreshTokenUseCase
import app.session.api.UserProviders

class ServiceLocatorProvider(application: Application) : () -> RefreshTokenUseCase {
    private val context: Context = application

    override fun invoke(): RefreshTokenUseCase {
        val userRepository = UserProviders.createUserRepository(context)
        val trackingHelper = NavModule.createTrackingHelper(context)
        val configProvider = ConfigProvider()
        return RefreshTokenUseCase(userRepository, trackingHelper, configProvider)
    }
}
