/*
 * Holds the search repository together with the IO coroutine dispatcher that clearing code can
 * use.
 */
package geo.zone

import kotlinx.coroutines.Dispatchers
import search4.SearchRepository

class ClearPolygonsDeps(
    val repository: SearchRepository
) {
    val ioDispatcher = Dispatchers.IO
}
