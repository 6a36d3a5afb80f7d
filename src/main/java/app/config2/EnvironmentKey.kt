package app.config2

/**
 * Names the backend environment and the market whose settings are wanted.
 */
interface EnvironmentKey {
    fun getEnvironmentName(): String

    fun getMarketCode(): String
}
