package it.mivenia.android.domain

/**
 * The app's stored settings, as [app.settings.AppPreferences] keeps them.
 */
interface ListStorage {
    val appInstallationGuid: String
    val isFirstExecution: Boolean
    val isPushPermissionRequested: Boolean
    fun setPushPermissionRequested()
    fun executeFirstTime()
    fun getDarkModeSetting(): String
    fun setDarkModeSetting(value: String)
}

/**
 * A named, keyed list.
 */
interface KeyedList {

    /**
     * Check if list is empty.
     */
    val isEmpty: Boolean

    /**
     * Check if list is full.
     */
    val isFull: Boolean

    /**
     * The list name.
     */
    val name: String

    /**
     * Identifier key of the list.
     */
    var key: String

    /**
     * Clear the list.
     */
    fun clear()

    /**
     * Flush the current list.
     */
    fun flush()
}
