/*
 * Invoking this object suspends while it calls clear on the search repository held by its
 * dependencies.
 */
package geo.zone

class ClearPolygonsCoroutine(private val dependencies: ClearPolygonsDeps) {

    suspend operator fun invoke() {
        dependencies.repository.clear()
    }
}
