/*
 * Hands out an AdRepository built from the context by EnvironmentHelperFactory.
 */
package selection

import android.content.Context
import environment.EnvironmentHelperFactory

fun provideTranslator(context: Context): ad.listing.AdRepository = EnvironmentHelperFactory.create(context)
