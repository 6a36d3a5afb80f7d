/*
 * A module initializer that also builds a GeocodeManager from the application.
 */
package app.di2

import android.app.Application
import app.core.ModuleInitializer
import app.geocode.GeocodeManager

interface AppModuleProvider : ModuleInitializer {

    fun createAppModule(application: Application): GeocodeManager

}
