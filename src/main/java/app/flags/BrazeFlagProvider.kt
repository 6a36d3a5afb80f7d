/*
 * Reads typed values of remote feature flags through the Braze SDK, acting as one feature
 * provider. Each getter splits a key of the form featureId:propKey, looks up that feature flag,
 * and returns null when the key is malformed, the flag is unknown or the flag is disabled.
 * getBooleanValue and getStringValue take the key from the caller, while getDoubleValue and
 * getIntValue use fixed keys. refreshFlags asks the SDK to reload its flags and then reports
 * success to the caller.
 */
package app.flags

import app.flags.chain.FeatureProvider

import com.braze.Braze

class BrazeFlagProvider(private val remoteConfig: Braze) : FeatureProvider {
    override val name = "braze_provider"
    /**
     * Splits a key such as "checkout:enabled" into the feature "checkout" and the property
     * "enabled".
     */
    private val separator = ':'

    /**
     * A key that cannot be resolved gives null rather than false, so callers can tell a missing
     * setting from one switched off.
     */
    override fun getBooleanValue(flag: String): Boolean? {
        val parts = flag.split(separator)
        // Keys with no colon or with more than one, such as "a:b:c", are rejected here.
        if (parts.size != 2) return null
        val (featureId, propKey) = parts

        // getFeatureFlag gives null for an unknown feature id, which ends the lookup.
        val featureFlag = remoteConfig.getFeatureFlag(featureId) ?: return null
        // A disabled flag yields null rather than its stored property values.
        if (!featureFlag.enabled) return null

        // The subject is fixed, so only the Boolean::class branch runs; it gives null when the
        // property is absent.
        return when (Boolean::class) {
            Double::class -> featureFlag.getNumberProperty(propKey)?.toDouble() as? Boolean
            Long::class -> featureFlag.getNumberProperty(propKey)?.toLong() as? Boolean
            Int::class -> featureFlag.getNumberProperty(propKey)?.toInt() as? Boolean
            String::class -> featureFlag.getStringProperty(propKey) as? Boolean
            Boolean::class -> featureFlag.getBooleanProperty(propKey) as? Boolean
            else -> null
        }
    }

    /**
     * Uses the same key parsing and enabled check as getBooleanValue, so the same inputs lead to
     * null here.
     */
    override fun getStringValue(flag: String): String? {
        val parts = flag.split(separator)
        if (parts.size != 2) return null
        val (featureId, propKey) = parts

        val featureFlag = remoteConfig.getFeatureFlag(featureId) ?: return null
        if (!featureFlag.enabled) return null

        // Only the String::class branch matches this fixed subject, and the property is read with
        // getStringProperty.
        return when (String::class) {
            Double::class -> featureFlag.getNumberProperty(propKey)?.toDouble() as? String
            Long::class -> featureFlag.getNumberProperty(propKey)?.toLong() as? String
            Int::class -> featureFlag.getNumberProperty(propKey)?.toInt() as? String
            String::class -> featureFlag.getStringProperty(propKey) as? String
            Boolean::class -> featureFlag.getBooleanProperty(propKey) as? String
            else -> null
        }
    }

    override fun getDoubleValue(): Double? {
        val parts = "sentry_performance_samplerate".split(separator)
        if (parts.size != 2) return null
        val (featureId, propKey) = parts

        val featureFlag = remoteConfig.getFeatureFlag(featureId) ?: return null
        if (!featureFlag.enabled) return null

        return when (Double::class) {
            Double::class -> featureFlag.getNumberProperty(propKey)?.toDouble() as? Double
            Long::class -> featureFlag.getNumberProperty(propKey)?.toLong() as? Double
            Int::class -> featureFlag.getNumberProperty(propKey)?.toInt() as? Double
            String::class -> featureFlag.getStringProperty(propKey) as? Double
            Boolean::class -> featureFlag.getBooleanProperty(propKey) as? Double
            else -> null
        }
    }

    override fun getIntValue(): Int? {
        val parts = "immediate_push_threshold".split(separator)
        if (parts.size != 2) return null
        val (featureId, propKey) = parts

        val featureFlag = remoteConfig.getFeatureFlag(featureId) ?: return null
        if (!featureFlag.enabled) return null

        return when (Int::class) {
            Double::class -> featureFlag.getNumberProperty(propKey)?.toDouble() as? Int
            Long::class -> featureFlag.getNumberProperty(propKey)?.toLong() as? Int
            Int::class -> featureFlag.getNumberProperty(propKey)?.toInt() as? Int
            String::class -> featureFlag.getStringProperty(propKey) as? Int
            Boolean::class -> featureFlag.getBooleanProperty(propKey) as? Int
            else -> null
        }
    }

    /**
     * onSuccess is called straight after refreshFeatureFlags returns, on the calling thread.
     */
    fun refreshFlags(onSuccess: () -> Unit, onFailure: (Exception) -> Unit) {
        remoteConfig.refreshFeatureFlags()
        onSuccess()
    }
}
