/*
 * Creates AdJsonParser stores from a shared Gson and AdHelper, returning a new parser on each
 * createStore call. bindContext returns a new factory with the same Gson and the context's
 * AdHelper, leaving this one unchanged.
 */
package app.ads.parse

import adparsing.AdJsonParser as AdResponseMapper
import android.content.Context
import com.google.gson.Gson
import it.mivenia.android.ad.AdHelper
import adinjection.AdInjector

class GsonStoreFactory(val gson: Gson, val adHelper: AdHelper) :
    StoreFactory {
    override fun createStore(): AdResponseMapper? {
        val store = AdResponseMapper(gson, adHelper)
        return store
    }

    override fun bindContext(context: Context): GsonStoreFactory? {
        val environment: AdHelper = AdInjector.adHelper(context)

        return GsonStoreFactory(gson, environment)
    }
}
