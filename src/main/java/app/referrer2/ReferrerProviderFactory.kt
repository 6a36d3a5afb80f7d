/*
 * Creates referrer providers for a context, each backed by a SharedPrefsReferrerStore built from
 * that same context.
 */
package app.referrer2

import android.content.Context
import app.referrer.ReferrerModule
import app.referrer.SharedPrefsReferrerStore

object ReferrerProviderFactory : ReferrerModule {
    override fun createTracker(context: Context): ReferrerProvider =
        ReferrerProvider(context, SharedPrefsReferrerStore(context))
}
