package api.request

import app.analytics2.EntryPoint

/**
 * Covariant, so a RequestSpec<String> can be passed where RequestSpec<Any> is expected.
 */
interface RequestSpec<out RequestParam : Any> {

    val name: String?

    val headers: EntryPoint?
    fun getName(): String?

    fun getHeaders(): EntryPoint?

    fun getParams(): Map<String, RequestParam?>

    val method: String?

    val path: String?
    fun getMethod(): String?

    fun getPath(): String?

}
