/*
 * Shared empty JSON object and array constants for reuse as defaults.
 */
package analytics5

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject

internal object JsonDefaults {

    val EMPTY_OBJECT = JsonObject(mapOf())

    val EMPTY_ARRAY = JsonArray(listOf())

}
