package app.push.api

/**
 * registerToken carries a push token (null for the saved one), and unregisterToken takes none.
 */
interface PushActionHandler {
    fun registerToken(token: String?)
    fun unregisterToken()
}
