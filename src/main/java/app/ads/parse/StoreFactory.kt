/*
 * Contract for creating parsers and for rebinding a factory to a Context.
 */
package app.ads.parse

import adparsing.AdJsonParser as AdResponseMapper
import android.content.Context

interface StoreFactory {

    fun createStore(): AdResponseMapper?

    fun bindContext(context: Context): GsonStoreFactory?
}
