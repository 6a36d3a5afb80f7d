/*
 * Stub manager that runs no network calls and has no-op listener methods, so syncGeoData always
 * succeeds with an empty JSON array.
 */
package geo.sync2

import androidx.sqlite.db.SupportSQLiteDatabase
import it.mivenia.android.geo.city.domain.model.City
import it.mivenia.android.geo.sync.model.SyncPayload
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response

class FakeGeoManager<E> : GeoManager<E>() {
    override fun onItemSaved(item: E?) {}

    override fun onCityUpdated(geoContext: SupportSQLiteDatabase, city: City) {}

    override fun postSyncPayload(payload: SyncPayload): Response<ResponseBody> {
        return Response.success<ResponseBody>("[]".toResponseBody("application/json".toMediaType()))
    }

    override fun fetchSyncPayload(from: Long, to: Long): Response<SyncPayload> {
        val body = "[]".toResponseBody("application/json".toMediaType())
        // contentLength of "[]" is 2, which matches the length of the posted "[]" body, so
        // BaseGeoManager's size check passes.
        return Response.success(SyncPayload(size = body.contentLength(), url = "fake"))
    }
}
