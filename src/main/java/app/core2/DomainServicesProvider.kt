/*
 * Builds a RefreshTokenUseCase from a user repository, a tracking helper and a new ConfigProvider
 * each time it is invoked. Because it is a function type it can be handed to lazy, as authClient
 * does, which delays building the use case until its first read.
 */
package app.core2

import android.app.Application
import android.content.Context
import config.ConfigProvider
import app.navigation.NavModule
import profile.login2.RefreshTokenUseCase
import app.session.api.UserProviders

class DomainServicesProvider(application: Application) : () -> RefreshTokenUseCase {
    private val context: Context = application

    override fun invoke(): RefreshTokenUseCase {
        val repository = UserProviders.createUserRepository(this.context)
        val trackingHelper = NavModule.createTrackingHelper(this.context)
        val configProvider = ConfigProvider()
        return RefreshTokenUseCase(repository, trackingHelper, configProvider)
    }
}
