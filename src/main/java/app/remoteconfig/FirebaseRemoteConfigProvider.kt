package app.remoteconfig

import app.flags.chain.FeatureProvider
import com.google.firebase.remoteconfig.internal.c_2
import app.di.w0_2
import ge.n_2
import lf.d_2
import mf.e_2
import mf.g_2
import org.json.JSONException
import pe.b_2

class FirebaseRemoteConfigProvider(
    private val config: d_2
) : FeatureProvider {

    /**
     * Null when hasRemoteValue is false. Otherwise the first-cache value is used, then the
     * fallback value, then an empty string.
     */
    override fun getStringValue(key: String): String? =
        if (config.hasRemoteValue(key)) {
            val handler = config.f
            val activeCache = handler.c
            val activeValue = g_2.d(activeCache, key)
            if (activeValue != null) {
                handler.b(g_2.c(activeCache), key)
                activeValue
            } else {
                val fallbackValue = g_2.d(handler.d, key)
                if (fallbackValue == null) {
                    g_2.e(key, "String")
                    ""
                } else {
                    fallbackValue
                }
            }
        } else null

    override fun getBooleanValue(key: String): Boolean? =
        if (config.hasRemoteValue(key)) {
            val handler = config.f
            val activeCache = handler.c
            val activeValue = g_2.d(activeCache, key)
            val falsePattern = g_2.f
            val truePattern = g_2.e
            // True is tested before false. A first-cache value matching neither pattern falls
            // through to the fallback lookup.
            when {
                activeValue != null && truePattern.matcher(activeValue).matches() -> {
                    handler.b(g_2.c(activeCache), key)
                    true
                }
                activeValue != null && falsePattern.matcher(activeValue).matches() -> {
                    handler.b(g_2.c(activeCache), key)
                    false
                }
                else -> {
                    val fallbackValue = g_2.d(handler.d, key)
                    if (fallbackValue != null) {
                        if (truePattern.matcher(fallbackValue).matches()) {
                            true
                        } else {
                            // A fallback value matching neither pattern still yields false, after
                            // g_2.e is called.
                            if (!falsePattern.matcher(fallbackValue).matches()) {
                                g_2.e(key, "Boolean")
                            }
                            false
                        }
                    } else {
                        g_2.e(key, "Boolean")
                        false
                    }
                }
            }
        } else null

    override fun getIntValue(): Int? =
        if (config.hasRemoteValue("immediate_push_threshold")) {
            val handler = config.f
            val activeCache = handler.c
            val container = g_2.c(activeCache)
            val activeValue: Long? = if (container != null) {
                try {
                    // A missing or non-numeric entry throws JSONException, which becomes null so
                    // the fallback container is tried.
                    container.b.getLong("immediate_push_threshold")
                } catch (e: JSONException) {
                    null
                }
            } else null
            val longValue: Long = if (activeValue != null) {
                handler.b(g_2.c(activeCache), "immediate_push_threshold")
                activeValue
            } else {
                val fallbackContainer = g_2.c(handler.d)
                val fallbackValue: Long? = if (fallbackContainer != null) {
                    try {
                        fallbackContainer.b.getLong("immediate_push_threshold")
                    } catch (e: JSONException) {
                        null
                    }
                } else null
                if (fallbackValue != null) {
                    fallbackValue
                } else {
                    g_2.e("immediate_push_threshold", "Long")
                    // Neither cache holds a readable number, so the threshold becomes 0.
                    0L
                }
            }
            // Keeps only the low 32 bits of the Long, e.g. 4294967297 becomes 1.
            longValue.toInt()
        } else null

    fun fetch(onSuccess: () -> Unit, onFailure: (Exception?) -> Unit) {
        val fetchHandler = config.e
        val metadataClient = fetchHandler.g
        // Read again on every fetch, with c_2.i as the default.
        val minimumFetchInterval = metadataClient.a.getLong("minimum_fetch_interval_in_seconds", c_2.i)
        // Copied so that adding the fetch-type header leaves fetchHandler.h itself unchanged.
        val headers = HashMap(fetchHandler.h)
        headers["X-Firebase-RC-Fetch-Type"] = "BASE/1"
        val fetchTask = fetchHandler.e.b()
            .i(fetchHandler.c, e_2(fetchHandler, minimumFetchInterval, headers))
            .q(n_2.INSTANCE, r8.n_2(7))
        // The outcome of the chained task reaches the caller only through onSuccess or onFailure.
        fetchTask
            .q(config.b, w0_2(config, 11))
            .b(TaskCompleteListener(onSuccess, onFailure))
    }

    override fun getDoubleValue(): Double? =
        if (config.hasRemoteValue("sentry_performance_samplerate")) {
            val handler = config.f
            val activeCache = handler.c
            val container = g_2.c(activeCache)
            val activeValue: Double? = if (container != null) {
                try {
                    // Same JSONException handling as the threshold lookup, and 0.0 if both caches
                    // fail.
                    container.b.getDouble("sentry_performance_samplerate")
                } catch (e: JSONException) {
                    null
                }
            } else null
            if (activeValue != null) {
                handler.b(g_2.c(activeCache), "sentry_performance_samplerate")
                activeValue
            } else {
                val fallbackContainer = g_2.c(handler.d)
                val fallbackValue: Double? = if (fallbackContainer != null) {
                    try {
                        fallbackContainer.b.getDouble("sentry_performance_samplerate")
                    } catch (e: JSONException) {
                        null
                    }
                } else null
                if (fallbackValue != null) {
                    fallbackValue
                } else {
                    g_2.e("sentry_performance_samplerate", "Double")
                    0.0
                }
            }
        } else null

    override val name: String = "firebase_provider"

    // The value's source is 2 when the key is found in the first cache, 1 in the fallback cache, 0 otherwise.
    fun d_2.hasRemoteValue(key: String): Boolean {
        val handler = f
        val activeCache = handler.c
        val activeValue = g_2.d(activeCache, key)
        val value: b_2
        if (activeValue != null) {
            handler.b(g_2.c(activeCache), key)
            value = b_2(activeValue, 2)
        } else {
            val fallbackValue = g_2.d(handler.d, key)
            if (fallbackValue != null) {
                value = b_2(fallbackValue, 1)
            } else {
                g_2.e(key, "FirebaseRemoteConfigValue")
                value = b_2("", 0)
            }
        }
        // True only for the b_2 built with 2 (a first-cache hit), so keys found only in the
        // fallback report false.
        return value.b == 2
    }
}
