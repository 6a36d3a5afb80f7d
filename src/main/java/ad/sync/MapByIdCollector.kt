package ad.sync

/**
 * Collects the elements passed as input to the [invoke] method,
 * storing them into the given [resultMap] by their id.
 *
 * @param resultMap the map in which to store the collected data.
 */
internal class MapByIdCollector(private val resultMap: HashMap<String?, Any?>) : (Map<String, Any?>) -> Unit {

    override fun invoke(data: Map<String, Any?>) {
        // A missing "id" stores the data under the null key. A repeated id overwrites the earlier
        // data.
        val id = data["id"] as String?

        resultMap[id] = data
    }
}
