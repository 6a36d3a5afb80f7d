/*
 * Describes one request by name, method, path, entry-point headers, and params whose values may be
 * null.
 */
package api.request

import app.analytics2.EntryPoint

interface RequestSpec<out RequestParam : Any> {

    fun getName(): String?

    fun getHeaders(): EntryPoint?

    fun getParams(): Map<String, RequestParam?>

    fun getMethod(): String?

    fun getPath(): String?

}
