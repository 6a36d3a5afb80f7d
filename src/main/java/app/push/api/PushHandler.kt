package app.push.api

/**
 * Takes each refreshed token and each push message, answering whether it consumed the message.
 */
interface PushHandler {

    fun onNewToken(token: String)
    fun handleMessage(valueHolder: PushValueHolder): Boolean
}
