package app.config2

/**
 * The settings of one backend environment and market. [Factory] makes one per pair and hands the
 * same instance out again.
 */
class CachedSettings private constructor(val environment: String, val marketCode: String) {

    object Factory {
        private val instances = HashMap<Pair<String, String>, CachedSettings>()

        @Synchronized
        fun getInstance(key: EnvironmentKey): CachedSettings {
            val environment = key.getEnvironmentName()
            val marketCode = key.getMarketCode()
            return instances.getOrPut(environment to marketCode) { CachedSettings(environment, marketCode) }
        }
    }
}
