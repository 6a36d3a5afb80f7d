package it.mivenia.android.flags

/**
 * Lookups are keyed by provider name (null asks every provider in order) and return non-null
 * values, even for unset names.
 */
interface RemoteFlags {

    fun isFlagEnabled(flagName: String?): Boolean

    fun getActiveSearchRemoteConfig(flagName: String?): ActiveSearchRemoteConfig

    fun getFlagValue(flagName: String?): String

    fun isFlagSet(flagName: String?): Boolean

    fun isFlagOverridden(flagName: String?): Boolean

    fun getDoubleFlag(flagName: String?): Double

    fun isFlagActive(flagName: String?): Boolean

    fun isFlagForced(flagName: String?): Boolean
}
