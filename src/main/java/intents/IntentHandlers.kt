package intents

import app.navigation.FlagProvider

/**
 * The handlers that may take the main screen's launch intent before its own routing; the first
 * enabled one stops the routing. None is registered.
 */
object IntentHandlers {
    val intentHandlers: List<FlagProvider> = emptyList()
}
