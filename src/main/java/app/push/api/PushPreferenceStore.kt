package app.push.api

/**
 * Stores the last token and answers whether pushes are enabled for a given value.
 */
interface PushPreferenceStore {

    fun setLastToken(token: String)
    fun isEnabledFor(valueHolder: PushValueHolder): Boolean
}
