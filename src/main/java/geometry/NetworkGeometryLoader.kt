/*
 * One loader serves two repositories, and the id picks which. With id 0, inst is cast to
 * MetroPolylinesRepository; with any other id, it is cast to RemotePolygonsRepository. Each branch
 * calls o.g, runs the HTTP request with a blocking execute(), and picks a parser from the
 * Content-Type header. It then passes the parsed or empty list to o.d before calling o.b.
 * IOExceptions and the three parsing exceptions go to onError, and anything else escapes from c.
 */
package geometry

import app.core2.CountryHelper
import com.google.gson.JsonSyntaxException
import com.google.gson.internal.c_2
import geo.locality.RemotePolygonsRepository
import j40.j_2
import j40.y_2
import java.io.IOException
import logging.Log2
import org.json.JSONException

/**
 * Loads metro polylines (id 0) or zone polygons (any other id) from the network
 * and emits the parsed list to the subscriber.
 */
@Suppress("UNCHECKED_CAST")
internal class NetworkGeometryLoader<T>(
    id: Int,
    inst: Any,
    mapsVersion: String,
    cityId: String
) : rx.Observable.OnSubscribe<List<T>> {
    /**
     * Wraps the subscriber with y_2.of and runs c on the subscribing thread, so the network call
     * blocks that thread.
     */
    override fun call(subscriber: rx.Subscriber<in List<T>>) = c(y_2.of(subscriber))


    companion object {
        // Only this id reaches the metro branch; every other value loads polygons.
        private const val METRO_LINES = 0
    }

    private val inst: Any
    private val load: Int
    private val cityId: String
    private val mapsVersion: String

    init {
        this.load = id
        this.inst = inst
        this.mapsVersion = mapsVersion
        this.cityId = cityId
    }

    fun c(o: y_2<List<T>>) {
        // Stays empty when the HTTP status is unsuccessful, so a server error still reaches o.d as
        // an empty list, not onError.
        var result: List<T> = emptyList()
        when (this.load) {
            METRO_LINES -> {
                // The cast happens before the try, so a mismatched inst throws ClassCastException
                // straight to the caller.
                val repo = inst as MetroPolylinesRepository
                o.g()
                try {
                    val response = repo.service
                        .getMetroPolyline(repo.config.getBaseUrl(), mapsVersion, cityId, CountryHelper.getCommonConfigValue())
                        .execute()
                    if (response.isSuccessful) {
                        // Media type match, so parameters such as "; charset=utf-8" are ignored.
                        val isGeoJson = response.headers()["Content-Type"]?.substringBefore(';')?.trim()
                            ?.equals("application/vnd.geo+json", ignoreCase = true) == true
                        // For example, "application/vnd.geo+json; charset=utf-8" gives true and
                        // the GeoJSON parser, while a missing header gives false and the classic
                        // transformer.
                        val transformer = repo.transformerFactory.createTransformer(isGeoJson)
                        // A null body makes !! throw NullPointerException, which the generic catch
                        // rethrows rather than sending to onError.
                        result = transformer.parse(response.body()!!.string()) as List<T>
                    } else {
                        Log2.warning("NetworkMetroPolylinesRepository", "Network error retrieving polylines");
                    }
                    o.d(result)
                    o.b()
                } catch (ex: IOException) {
                    Log2.warning("NetworkMetroPolylinesRepository", "Network error retrieving polylines")
                    o.onError(ex)
                } catch (ex2: Exception) {
                    // Only JSONException, IllegalStateException and JsonSyntaxException are logged
                    // and sent to onError; any other exception is rethrown.
                    if (ex2 !is JSONException && ex2 !is IllegalStateException && ex2 !is JsonSyntaxException) {
                        throw ex2
                    }
                    // The log carries the requested cityId and mapsVersion to identify the failing
                    // request.
                    Log2.logFailure(
                        "NetworkMetroPolylinesRepository",
                        "Error retrieving polylines",
                        ex2,
                        c_2.H("Requested id=" + this.cityId + " mapVersion=" + mapsVersion + "}")
                    )
                    o.onError(ex2)
                }
            }

            else -> {
                // Same flow as the metro branch, but it uses the polygons repository's service,
                // its client's polygons URL and its factory.
                val repo2 = inst as RemotePolygonsRepository
                o.g()
                try {
                    val response2 = repo2.service
                        .fetchZonePolygons(
                            repo2.client.getPolygonsUrl(),
                            mapsVersion,
                            cityId,
                            CountryHelper.getCommonConfigValue()
                        )
                        .execute()
                    if (response2.isSuccessful) {
                        val isGeoJson2 = response2.headers()["Content-Type"]?.substringBefore(';')?.trim()
                            ?.equals("application/vnd.geo+json", ignoreCase = true) == true
                        // This factory also takes the string "zone" with the GeoJSON flag, and the
                        // result is read with parsePolygons.
                        val parser = repo2.transformerFactory.createTransformer("zone", isGeoJson2)
                        result = parser.parsePolygons(response2.body()!!.string()) as List<T>
                    } else {
                        Log2.warning("NetworkPolygonsRepository", "Network error retrieving polygons");
                    }
                    // As above, an empty list reaches o.d when the response was not successful.
                    o.d(result)
                    o.b()
                } catch (ex3: IOException) {
                    Log2.warning("NetworkPolygonsRepository", "Network error retrieving polygons")
                    o.onError(ex3)
                } catch (ex4: Exception) {
                    if (ex4 !is JSONException && ex4 !is IllegalStateException && ex4 !is JsonSyntaxException) {
                        throw ex4
                    }
                    Log2.logFailure(
                        "NetworkPolygonsRepository",
                        "Error retrieving polygons",
                        ex4,
                        c_2.H("Requested id=" + this.cityId + " mapVersion=" + mapsVersion + "}")
                    )
                    o.onError(ex4)
                }
            }
        }
    }
}
