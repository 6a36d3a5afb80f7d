package app.zenderel

/**
 * Turns one stored ad of the sync's local list into its action entry: whether the ad has a local
 * change to send (see [ZendeRelProcessor.checkLocalChange]).
 */
class ActionMapper(
    private val processor: ZendeRelProcessor,
    private val onlineTokenActions: LinkedHashMap<String, Any?>,
    private val adFlags: Map<String, Any?>
) : (Any?) -> Any? {
    override fun invoke(localAd: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        return processor.checkLocalChange(adFlags, localAd as LinkedHashMap<String, Any?>, onlineTokenActions)
    }
}
