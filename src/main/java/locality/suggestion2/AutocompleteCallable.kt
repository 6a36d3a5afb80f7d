/*
 * Runs one locality autocomplete request with the query, proximity, zone limit, city id and filter
 * it was built with, and folds the outcome into a single value. A successful response with a body
 * is mapped into LocalityAutocomplete values and passed to i_2, while an IOException, a failed
 * status or a missing body each go to j_2.f. LocalityAutocompleteRepository builds one per search
 * and invokes call() lazily.
 */
package locality.suggestion2

import app.core2.NetworkClients
import app.locality.search3.LocalityAutocomplete
import geo.locality.autocomplete.GeographyAutocompleteResponseItem
import it.mivenia.android.data.ApiServerException
import it.mivenia.android.mobileservices.maps.model.LatLng
import j40.j_2
import r40.i_2
import java.io.IOException
import java.util.concurrent.Callable

class AutocompleteCallable(
    val repository: LocalityAutocompleteRepository,
    val query: String,
    val proximity: LatLng,
    val zoneLimit: Int,
    val cityId: Int?,
    val filter: String?,
) : Callable<Any> {
    override fun call(): Any {
        val response = try {
            // execute() is synchronous, so the request runs on whatever thread calls call().
            repository.autocompleteService.autocomplete(
                query,
                proximity,
                zoneLimit,
                cityId,
                filter,
            ).execute()
        } catch (error: IOException) {
            return j_2.f<List<LocalityAutocomplete>>(error)
        }
        val responseBody = response.body()
        // A usable result needs both a successful HTTP status and a body
        return when {
            response.isSuccessful && responseBody != null -> i_2(
                responseBody.map { item ->
                    LocalityAutocomplete(
                        item.id,
                        item.type,
                    )
                },
            )
            else -> NetworkClients.parseBody(
                response,
            ).let { error ->
                j_2.f<List<LocalityAutocomplete>>(
                    ApiServerException(error),
                )
            }
        }
    }
}
