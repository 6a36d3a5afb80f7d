package app.network.session

/**
 * Abstracts connectivity checks so callers need no Android Context.
 */
internal interface NetworkChecker {

    fun isConnected(): Boolean 
}
