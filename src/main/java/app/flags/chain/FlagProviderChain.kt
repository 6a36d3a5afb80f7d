/*
 * Resolves one fixed remote flag per public method by walking a list of FeatureProvider objects.
 * The caller's key names the provider to consult before the others. Each public getter follows the
 * same path: find the first provider whose name equals the key and ask its paired read helper,
 * then ask every provider in list order, then fall back to a DefaultProvider field or a literal
 * value. The read helpers return null for "no value" so the getters can keep walking, and the
 * JSON-backed helpers also log parse or lookup failures and turn them into null. The provider
 * list, logger and JSON adapter are all set at construction and never reassigned.
 */
package app.flags.chain

import app.flags.defaults.activeSearchSettings
import app.flags.defaults.androidDisableRatingRequest
import app.flags.defaults.forceUpdate
import app.flags.defaults.searchForEmailAlertSettings
import app.flags.defaults.searchForNotificationsAlertSettings
import app.flags.defaults.sentryPerformanceSamplerate
import app.flags.defaults.systemDown
import app.json3.BaseJsonParser
import app.main.RemoteConfigFlagsLogger
import app.network.json.JsonFunctionAdapter
import it.mivenia.android.flags.ActiveSearchRemoteConfig
import it.mivenia.android.flags.BottomSheetStatus
import it.mivenia.android.flags.RemoteFlags
import it.mivenia.android.flags.TopLevelFilters
import it.mivenia.android.flags.deserializer.FlagDeserializerException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * Reads flags from an ordered list of providers: the provider named by the key is asked first,
 * then every provider in order, and finally the default value is used.
 */
class FlagProviderChain(
    private val providers: List<FeatureProvider>,
    jsonParser: JsonFunctionAdapter
) : RemoteFlags {

    /**
     * Always the RemoteConfigFlagsLogger object, whatever the caller passes in; every read helper
     * logs a debug line on a hit and an info line on a miss.
     */
    private val logger: flags.FlagsLogger = RemoteConfigFlagsLogger
    /**
     * Used only by the three JSON-backed helpers to turn a provider's string into a typed object.
     */
    private val jsonMapper: JsonFunctionAdapter = jsonParser

    /**
     * The key selects a provider by name, not a flag; this method always reads
     * "search_for_email_alert_settings". Example: with providers [A "remote", B "local"] and key
     * "local", B is read first. If B has no value, A and then B again are read. If none has it,
     * DefaultProvider.searchForEmailAlertSettings is returned.
     */
    override fun isFlagEnabled(key: String?): Boolean {
        // With a null key the && short-circuits, so there is neither a named lookup nor a "not
        // found" log. When a provider matches, also yields that non-null provider, so the == null
        // test is false and only a missing name is logged. A found value leaves the whole function
        // through the non-local return inside the lambda.
        if (key != null && providers.firstOrNull { it.name == key }?.also { provider ->
            if (providers.count { it.name == key } > 1) {
                logger.logInfo("More than one provider with name \"$key\" were found in providers list, retrieving value from the first \"$key\" of the list")
            }

            // A null result falls out of let, so control reaches the list walk instead of
            // returning.
            readSearchForEmailAlertSettings(provider)?.let { value ->
                return value
            }
        } == null) {
            logger.logInfo("\"${key}\" not found in providers list")
        }

        // The walk includes the provider already asked above, so that provider is read and logged
        // a second time. List order sets priority and the first non-null value wins.
        providers.forEach {
            val flag = readSearchForEmailAlertSettings(it)
            flag?.let {
                return flag
            }
        }

        logger.logInfo("\"search_for_email_alert_settings\" not found on any provider, retrieving value from the default provider")
        // Reached only when no provider, named or not, returned a value; an empty provider list
        // also ends here.
        return DefaultProvider.searchForEmailAlertSettings
    }

    /**
     * Same lookup order, reading the JSON flag "active_search_settings". A provider whose string
     * fails to parse counts as having no value, so the walk moves on to the next provider.
     */
    override fun getActiveSearchRemoteConfig(key: String?): ActiveSearchRemoteConfig {
        if (key != null && providers.firstOrNull { it.name == key }?.also { provider ->
            if (providers.count { it.name == key } > 1) {
                logger.logInfo("More than one provider with name \"$key\" were found in providers list, retrieving value from the first \"$key\" of the list")
            }

            readActiveSearchSettings(provider)?.let { value ->
                return value
            }
        } == null) {
            logger.logInfo("\"${key}\" not found in providers list")
        }

        providers.forEach {
            readActiveSearchSettings(it)?.let { activeSearchConfig ->
                return activeSearchConfig
            }
        }

        logger.logInfo("\"active_search_settings\" not found on any provider, retrieving value from the default provider")
        return DefaultProvider.activeSearchSettings
    }

    /**
     * Returns the raw "search_items:list" string unparsed. Its fallback is an empty string rather
     * than a DefaultProvider field.
     */
    override fun getFlagValue(key: String?): String {
        if (key != null && providers.firstOrNull { it.name == key }?.also { provider ->
            if (providers.count { it.name == key } > 1) {
                logger.logInfo("More than one provider with name \"$key\" were found in providers list, retrieving value from the first \"$key\" of the list")
            }

            readSearchItemsList(provider)?.let { value ->
                return value
            }
        } == null) {
            logger.logInfo("\"${key}\" not found in providers list")
        }

        providers.forEach {
            val flag = readSearchItemsList(it)
            flag?.let {
                return flag
            }
        }

        logger.logInfo("\"search_items:list\" not found on any provider, retrieving value from the default provider")
        return ""
    }

    /**
     * Same lookup order for the "system_down" boolean.
     */
    override fun isFlagSet(key: String?): Boolean {
        if (key != null && providers.firstOrNull { it.name == key }?.also { provider ->
            if (providers.count { it.name == key } > 1) {
                logger.logInfo("More than one provider with name \"$key\" were found in providers list, retrieving value from the first \"$key\" of the list")
            }

            readSystemDown(provider)?.let { value ->
                return value
            }
        } == null) {
            logger.logInfo("\"${key}\" not found in providers list")
        }

        providers.forEach {
            val flag = readSystemDown(it)
            flag?.let {
                return flag
            }
        }

        logger.logInfo("\"system_down\" not found on any provider, retrieving value from the default provider")
        return DefaultProvider.systemDown
    }

    /**
     * Same lookup order for the "android_disable_rating_request" boolean.
     */
    override fun isFlagOverridden(key: String?): Boolean {
        if (key != null && providers.firstOrNull { it.name == key }?.also { provider ->
            if (providers.count { it.name == key } > 1) {
                logger.logInfo("More than one provider with name \"$key\" were found in providers list, retrieving value from the first \"$key\" of the list")
            }

            readRatingRequestDisabled(provider)?.let { value ->
                return value
            }
        } == null) {
            logger.logInfo("\"${key}\" not found in providers list")
        }

        providers.forEach {
            val flag = readRatingRequestDisabled(it)
            flag?.let {
                return flag
            }
        }

        logger.logInfo("\"android_disable_rating_request\" not found on any provider, retrieving value from the default provider")
        return DefaultProvider.androidDisableRatingRequest
    }

    /**
     * Same lookup order, reading through readSentryPerformanceSampleRate, with
     * DefaultProvider.sentryPerformanceSamplerate as the fallback.
     */
    override fun getDoubleFlag(key: String?): Double {
        if (key != null && providers.firstOrNull { it.name == key }?.also { provider ->
            if (providers.count { it.name == key } > 1) {
                logger.logInfo("More than one provider with name \"$key\" were found in providers list, retrieving value from the first \"$key\" of the list")
            }

            readSentryPerformanceSampleRate(provider)?.let { value ->
                return value
            }
        } == null) {
            logger.logInfo("\"${key}\" not found in providers list")
        }

        providers.forEach {
            val flag = readSentryPerformanceSampleRate(it)
            flag?.let {
                return flag
            }
        }

        logger.logInfo("\"sentry_performance_samplerate\" not found on any provider, retrieving value from the default provider")
        return DefaultProvider.sentryPerformanceSamplerate
    }

    /**
     * Same lookup order for the "search_for_notifications_alert_settings" boolean.
     */
    override fun isFlagActive(key: String?): Boolean {
        if (key != null && providers.firstOrNull { it.name == key }?.also { provider ->
            if (providers.count { it.name == key } > 1) {
                logger.logInfo("More than one provider with name \"$key\" were found in providers list, retrieving value from the first \"$key\" of the list")
            }

            readSearchForNotificationsAlertSettings(provider)?.let { value ->
                return value
            }
        } == null) {
            logger.logInfo("\"${key}\" not found in providers list")
        }

        providers.forEach {
            val flag = readSearchForNotificationsAlertSettings(it)
            flag?.let {
                return flag
            }
        }

        logger.logInfo("\"search_for_notifications_alert_settings\" not found on any provider, retrieving value from the default provider")
        return DefaultProvider.searchForNotificationsAlertSettings
    }

    /**
     * Same lookup order for the "force_update" boolean.
     */
    override fun isFlagForced(key: String?): Boolean {
        if (key != null && providers.firstOrNull { it.name == key }?.also { provider ->
            if (providers.count { it.name == key } > 1) {
                logger.logInfo("More than one provider with name \"$key\" were found in providers list, retrieving value from the first \"$key\" of the list")
            }

            readForceUpdate(provider)?.let { value ->
                return value
            }
        } == null) {
            logger.logInfo("\"${key}\" not found in providers list")
        }

        providers.forEach {
            val flag = readForceUpdate(it)
            flag?.let {
                return flag
            }
        }

        logger.logInfo("\"force_update\" not found on any provider, retrieving value from the default provider")
        return DefaultProvider.forceUpdate
    }

    /**
     * Not part of RemoteFlags (no override). It reads through readImmediatePushThreshold and falls
     * back to the literal 1000.
     */
    fun getImmediatePushThreshold(key: String?): Int {
        if (key != null && providers.firstOrNull { it.name == key }?.also { provider ->
            if (providers.count { it.name == key } > 1) {
                logger.logInfo("More than one provider with name \"$key\" were found in providers list, retrieving value from the first \"$key\" of the list")
            }

            readImmediatePushThreshold(provider)?.let { value ->
                return value
            }
        } == null) {
            logger.logInfo("\"${key}\" not found in providers list")
        }

        providers.forEach {
            val flag = readImmediatePushThreshold(it)
            flag?.let {
                return flag
            }
        }

        logger.logInfo("\"immediate_push_threshold\" not found on any provider, retrieving value from the default provider")
        return 1000
    }

    /**
     * Same lookup order for the JSON flag "bottomsheet_list_ad_behaviour", falling back to
     * BottomSheetStatus.BOTTOM_SHEET_STATUS_DEFAULT.
     */
    fun getBottomSheetStatus(key: String?): BottomSheetStatus {
        if (key != null && providers.firstOrNull { it.name == key }?.also { provider ->
            if (providers.count { it.name == key } > 1) {
                logger.logInfo("More than one provider with name \"$key\" were found in providers list, retrieving value from the first \"$key\" of the list")
            }

            readBottomSheetStatus(provider)?.let { value ->
                return value
            }
        } == null) {
            logger.logInfo("\"${key}\" not found in providers list")
        }

        providers.forEach {
            val flag = readBottomSheetStatus(it)
            flag?.let {
                return flag
            }
        }

        logger.logInfo("\"bottomsheet_list_ad_behaviour\" not found on any provider, retrieving value from the default provider")
        return BottomSheetStatus.BOTTOM_SHEET_STATUS_DEFAULT
    }

    /**
     * Same lookup order for the JSON flag "top_level_filters_order". The fallback builds a new
     * TopLevelFilters on every call, so callers never share the default instance.
     */
    fun getTopLevelFilters(key: String?): TopLevelFilters {
        if (key != null && providers.firstOrNull { it.name == key }?.also { provider ->
                if (providers.count { it.name == key } > 1) {
                    logger.logInfo("More than one provider with name \"$key\" were found in providers list, retrieving value from the first \"$key\" of the list")
                }

                readTopLevelFilters(provider)?.let { value ->
                    return value
                }
            } == null) {
            logger.logInfo("\"${key}\" not found in providers list")
        }

        providers.forEach {
            val flag = readTopLevelFilters(it)
            flag?.let {
                return flag
            }
        }

        logger.logInfo("\"top_level_filters_order\" not found on any provider, retrieving value from the default provider")
        return TopLevelFilters()
    }

    /**
     * Same lookup order for the "home_christmas_theme" boolean, falling back to false.
     */
    fun isHomeChristmasThemeEnabled(key: String?): Boolean {
        if (key != null && providers.firstOrNull { it.name == key }?.also { provider ->
                if (providers.count { it.name == key } > 1) {
                    logger.logInfo("More than one provider with name \"$key\" were found in providers list, retrieving value from the first \"$key\" of the list")
                }

                readHomeChristmasTheme(provider)?.let { value ->
                    return value
                }
            } == null) {
            logger.logInfo("\"${key}\" not found in providers list")
        }

        providers.forEach {
            val flag = readHomeChristmasTheme(it)
            flag?.let {
                return flag
            }
        }

        logger.logInfo("\"home_christmas_theme\" not found on any provider, retrieving value from the default provider")
        return false
    }

    /**
     * Shape shared by every boolean helper: the let block always returns, so the run block runs
     * only when getBooleanValue gives null. Nothing is caught here, so an exception from the
     * provider reaches the getter and its caller.
     */
    fun readHomeChristmasTheme(provider: FeatureProvider): Boolean? {
        provider.getBooleanValue("home_christmas_theme")?.let { value ->
            logger.logDebug("Getting \"home_christmas_theme\" value from provider ${provider.name}")
            return value
        } ?: run {
            logger.logInfo("\"home_christmas_theme\" not found in provider ${provider.name}")
            return null
        }
    }

    /**
     * Boolean helper for "android_disable_rating_request", used by isFlagOverridden.
     */
    fun readRatingRequestDisabled(provider: FeatureProvider): Boolean? {
        provider.getBooleanValue("android_disable_rating_request")?.let { value ->
            logger.logDebug("Getting \"android_disable_rating_request\" value from provider ${provider.name}")
            return value
        } ?: run {
            logger.logInfo("\"android_disable_rating_request\" not found in provider ${provider.name}")
            return null
        }
    }

    /**
     * Boolean helper for "force_update", used by isFlagForced.
     */
    fun readForceUpdate(provider: FeatureProvider): Boolean? {
        provider.getBooleanValue("force_update")?.let { value ->
            logger.logDebug("Getting \"force_update\" value from provider ${provider.name}")
            return value
        } ?: run {
            logger.logInfo("\"force_update\" not found in provider ${provider.name}")
            return null
        }
    }

    /**
     * Boolean helper for "system_down", used by isFlagSet.
     */
    fun readSystemDown(provider: FeatureProvider): Boolean? {
        provider.getBooleanValue("system_down")?.let { value ->
            logger.logDebug("Getting \"system_down\" value from provider ${provider.name}")
            return value
        } ?: run {
            logger.logInfo("\"system_down\" not found in provider ${provider.name}")
            return null
        }
    }

    /**
     * Boolean helper for "search_for_email_alert_settings", used by isFlagEnabled.
     */
    fun readSearchForEmailAlertSettings(provider: FeatureProvider): Boolean? {
        provider.getBooleanValue("search_for_email_alert_settings")?.let { value ->
            logger.logDebug("Getting \"search_for_email_alert_settings\" value from provider ${provider.name}")
            return value
        } ?: run {
            logger.logInfo("\"search_for_email_alert_settings\" not found in provider ${provider.name}")
            return null
        }
    }

    /**
     * Boolean helper for "search_for_notifications_alert_settings", used by isFlagActive.
     */
    fun readSearchForNotificationsAlertSettings(provider: FeatureProvider): Boolean? {
        provider.getBooleanValue("search_for_notifications_alert_settings")?.let { value ->
            logger.logDebug("Getting \"search_for_notifications_alert_settings\" value from provider ${provider.name}")
            return value
        } ?: run {
            logger.logInfo("\"search_for_notifications_alert_settings\" not found in provider ${provider.name}")
            return null
        }
    }

    /**
     * A null string gives null without calling the parser. Otherwise the string goes to the
     * adapter with the Java Type of ActiveSearchRemoteConfig, built through typeOf and javaType,
     * which need this opt-in.
     */
    @OptIn(ExperimentalStdlibApi::class)
    fun readActiveSearchSettings(provider: FeatureProvider): ActiveSearchRemoteConfig? {
        // The outer try also covers getStringValue, so a provider failure is logged under the same
        // deserialization message.
        try {
            val json = provider.getStringValue("active_search_settings")
            val config = if (json == null) {
                null
            } else {
                val type = typeOf<ActiveSearchRemoteConfig>().javaType
                try {
                    // The as? cast turns a result of another type into null, which is then logged
                    // as "not found" rather than as an error.
                    jsonMapper.parser(json, type) as? ActiveSearchRemoteConfig
                } catch (e: Exception) {
                    // The wrapped exception is thrown straight into the outer catch, so it never
                    // leaves this method.
                    throw FlagDeserializerException(e)
                }
            }
            // Both branches return from inside the try, so the final return runs only after an
            // exception.
            config?.let { value ->
                logger.logDebug("Getting \"active_search_settings\" value from provider ${provider.name}")
                return value
            } ?: run {
                logger.logInfo("\"active_search_settings\" not found in provider ${provider.name}")
                return null
            }
        } catch (e: Exception) {
            // The error is logged and swallowed, so the getter treats this provider as having no
            // value and keeps walking.
            logger.logError("Exception during deserialization of \"active_search_settings\"", e)
        }

        // Reached only after a caught exception, from either the lookup or the parse.
        return null
    }

    /**
     * Same shape as readActiveSearchSettings, decoding "top_level_filters_order" into
     * TopLevelFilters.
     */
    @OptIn(ExperimentalStdlibApi::class)
    fun readTopLevelFilters(provider: FeatureProvider): TopLevelFilters? {
        try {
            val json = provider.getStringValue("top_level_filters_order")
            val filters = if (json == null) {
                null
            } else {
                val type = typeOf<TopLevelFilters>().javaType
                try {
                    jsonMapper.parser(json, type) as? TopLevelFilters
                } catch (e: Exception) {
                    throw FlagDeserializerException(e)
                }
            }
            filters?.let { value ->
                logger.logDebug("Getting \"top_level_filters_order\" value from provider ${provider.name}")
                return value
            } ?: run {
                logger.logInfo("\"top_level_filters_order\" not found in provider ${provider.name}")
                return null
            }
        } catch (e: Exception) {
            logger.logError("Exception during deserialization of \"top_level_filters_order\"", e)
        }

        return null
    }

    /**
     * Same shape again for "bottomsheet_list_ad_behaviour". The provider's string must be JSON
     * that the adapter can map to BottomSheetStatus, or the result is logged and dropped.
     */
    @OptIn(ExperimentalStdlibApi::class)
    fun readBottomSheetStatus(provider: FeatureProvider): BottomSheetStatus? {
        try {
            val json = provider.getStringValue("bottomsheet_list_ad_behaviour")
            val status = if (json == null) {
                null
            } else {
                val type = typeOf<BottomSheetStatus>().javaType
                try {
                    jsonMapper.parser(json, type) as? BottomSheetStatus
                } catch (e: Exception) {
                    throw FlagDeserializerException(e)
                }
            }
            status?.let { value ->
                logger.logDebug("Getting \"bottomsheet_list_ad_behaviour\" value from provider ${provider.name}")
                return value
            } ?: run {
                logger.logInfo("\"bottomsheet_list_ad_behaviour\" not found in provider ${provider.name}")
                return null
            }
        } catch (e: Exception) {
            logger.logError("Exception during deserialization of \"bottomsheet_list_ad_behaviour\"", e)
        }

        return null
    }

    /**
     * Plain string read with no parsing and no try. Unlike the JSON helpers, an exception from
     * getStringValue propagates to the caller.
     */
    fun readSearchItemsList(provider: FeatureProvider): String? {
        provider.getStringValue("search_items:list")?.let { value ->
            logger.logDebug("Getting \"search_items:list\" value from provider ${provider.name}")
            return value
        } ?: run {
            logger.logInfo("\"search_items:list\" not found in provider ${provider.name}")
            return null
        }
    }

    /**
     * getDoubleValue is called with no key, so whatever double the provider returns is used. The
     * flag name appears only in the log text.
     */
    fun readSentryPerformanceSampleRate(provider: FeatureProvider): Double? {
        provider.getDoubleValue()?.let { value ->
            logger.logDebug("Getting \"sentry_performance_samplerate\" value from provider ${provider.name}")
            return value
        } ?: run {
            logger.logInfo("\"sentry_performance_samplerate\" not found in provider ${provider.name}")
            return null
        }
    }

    /**
     * getIntValue is likewise called with no key; a null result lets getImmediatePushThreshold try
     * the next provider and finally 1000.
     */
    fun readImmediatePushThreshold(provider: FeatureProvider): Int? {
        provider.getIntValue()?.let { value ->
            logger.logDebug("Getting \"immediate_push_threshold\" value from provider ${provider.name}")
            return value
        } ?: run {
            logger.logInfo("\"immediate_push_threshold\" not found in provider ${provider.name}")
            return null
        }
    }
}
