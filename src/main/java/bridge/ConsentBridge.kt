package bridge

/**
 * Between the consent notice and a web page: the page's script runs what the notice hands back.
 */
object ConsentBridge {
    fun interface ScriptEvaluator {
        fun evaluate(script: String?)
    }
}
