package debug

/**
 * Request params sent only in debug mode: they ask the web service for its debug output, which
 * ResponseCleaningInterceptor strips from the response again.
 */
object DebugParams {
    fun addTo(params: MutableMap<String, Any?>) {
        params["debug"] = "1"
    }
}
