package adinjection

import android.content.Context
import com.google.gson.Gson
import data.FavoritesRepository
import it.mivenia.android.ad.AdHelper
import it.mivenia.android.domain.AppProvider
import logging.Log2

/**
 * Builds the ad helpers and stores a screen needs.
 */
object AdInjector {
    /**
     * The ads kept on the device (the saved ones).
     */
    @Suppress("UNUSED_PARAMETER")
    fun adDiskRepository(context: Context, gson: Gson, userProvider: Any?): FavoritesRepository =
        AppProvider.getFavoritesRepository()

    fun adHelper(context: Context): AdHelper =
        AdHelper(context, AppProvider.gson(), Log2.SessionErrorHandler())
}
