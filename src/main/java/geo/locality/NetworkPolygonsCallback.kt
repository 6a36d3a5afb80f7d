/*
 * Performs one HTTP request for a city's zone polygons and reports the result to a single-value
 * emitter. A successful response is parsed by a parser chosen from its Content-Type header. An
 * HTTP failure becomes an empty list rather than an error. IO and parsing exceptions go to
 * onError, and any other exception propagates out of accept.
 */
package geo.locality

import app.core2.CountryHelper
import app.map.model.MultiPolygonModel
import com.google.gson.JsonSyntaxException
import com.google.gson.internal.c_2
import logging.Log2
import org.json.JSONException
import app.rx.SingleEmitter
import reactive.functions.SingleEmitterHandler
import java.io.IOException

internal class NetworkPolygonsCallback(
    private val repository: RemotePolygonsRepository,
    private val mapVersion: String,
    private val cityId: String
) : SingleEmitterHandler {
    override fun accept(t: Any?) {
        val emitter = t as SingleEmitter<List<MultiPolygonModel>>
        try {
            // execute() runs the call synchronously on whatever thread invokes accept.
            val response = repository.service.fetchZonePolygons(
                repository.client.getPolygonsUrl(),
                mapVersion,
                cityId,
                CountryHelper.getCommonConfigValue()
            ).execute()

            val data: List<MultiPolygonModel>
            // Non-2xx statuses are not errors. For example, a 404 logs a warning and emits an
            // empty list, which the caching layer then declines to store.
            if (response.raw().isSuccessful) {

                val content = response.raw().headers["Content-Type"]
                // Media type match, so parameters such as "; charset=utf-8" are ignored.
                val isGeoJson = content?.substringBefore(';')?.trim()
                    ?.equals("application/vnd.geo+json", ignoreCase = true) == true
                // Example: "application/vnd.geo+json; charset=utf-8" selects GeoJsonPolygonParser.
                // "application/json" or a missing header selects ImmoPolygonsTransformer built
                // with key "microzone".
                val transformer = repository.transformerFactory.createTransformer("microzone", isGeoJson)
                data = transformer.parsePolygons(response.body()!!.string())
            } else {
                Log2.warning("NetworkPolygonsRepository", "Network error retrieving micropolygons")
                data = emptyList()
            }

            emitter.onSuccess(data)
        } catch (e: IOException) {
            Log2.warning("NetworkPolygonsRepository", "Network error retrieving micropolygons")
            emitter.onError(e)
        } catch (e: Exception) {
            // Parsing failures are logged with the requested ids before being reported.
            if (e is JSONException || e is IllegalStateException || e is JsonSyntaxException) {
                Log2.logFailure(
                    "NetworkPolygonsRepository",
                    "Error retrieving micropolygons",
                    e,
                    c_2.H("Requested id=$cityId mapVersion=$mapVersion}")
                )
                emitter.onError(e)
            } else {
                throw e
            }
        }
    }
}
