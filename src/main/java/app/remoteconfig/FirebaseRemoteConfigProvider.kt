package app.remoteconfig

import app.flags.chain.FeatureProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class FirebaseRemoteConfigProvider(
    private val config: FirebaseRemoteConfig
) : FeatureProvider {

    /**
     * Null when hasRemoteValue is false, otherwise the fetched value.
     */
    override fun getStringValue(key: String): String? =
        if (config.hasRemoteValue(key)) config.getString(key) else null

    override fun getBooleanValue(key: String): Boolean? =
        if (config.hasRemoteValue(key)) config.getBoolean(key) else null

    override fun getIntValue(): Int? =
        if (config.hasRemoteValue("immediate_push_threshold")) {
            // Keeps only the low 32 bits of the Long, e.g. 4294967297 becomes 1.
            config.getLong("immediate_push_threshold").toInt()
        } else null

    fun fetch(onSuccess: () -> Unit, onFailure: (Exception?) -> Unit) {
        // The fetched values are activated at once; the outcome reaches the caller only through
        // onSuccess or onFailure.
        config.fetchAndActivate()
            .addOnCompleteListener(TaskCompleteListener(onSuccess, onFailure))
    }

    override fun getDoubleValue(): Double? =
        if (config.hasRemoteValue("sentry_performance_samplerate")) {
            config.getDouble("sentry_performance_samplerate")
        } else null

    override val name: String = "firebase_provider"

    // True only for a value fetched from the server, so keys found only in the defaults report
    // false.
    fun FirebaseRemoteConfig.hasRemoteValue(key: String): Boolean =
        getValue(key).source == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE
}
