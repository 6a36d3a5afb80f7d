/*
 * Module initializer that also builds a ReferrerProvider from a Context.
 */
package app.referrer

import android.content.Context
import app.core.ModuleInitializer
import app.referrer2.ReferrerProvider

interface ReferrerModule : ModuleInitializer {
    fun createTracker(context: Context): ReferrerProvider
}
