package app.apprater

import android.content.Context
import android.content.SharedPreferences
import it.mivenia.android.domain.AppProvider
import player.control.PlaybackControls

/**
 * Persist app rater values into shared preferences.
 *
 * @see [SharedPreferences]
 * @property[context] [Context]
 */
class AppRaterPreferences(private val context: Context) : PlaybackControls {

    /**
     * Retrieve the [SharedPreferences].
     *
     * @return [SharedPreferences]
     */
    private fun getPreferences(context: Context) = context
            .getSharedPreferences("app_rater_pref", Context.MODE_PRIVATE)

    /**
     * Build the key name for the shared preferences value,
     * suffixed with the first two parts of the package name.
     *
     * @param[baseKey] [String]
     * @return [String]
     */
    private fun buildKey(baseKey: String) = AppProvider.config.packageName
            .let { packageName -> packageName.split(".").run { if (size > 1) subList(0, 2).joinToString("_") else packageName } }
            .let { "${baseKey}_$it" }

    /**
     * Check if the user don't want to show the dialog anymore.
     */
    override fun isPlaying(): Boolean = with(getPreferences(context)) {
        // Keys get the first two package segments: "com.example.app" gives
        // "dont_show_again_com_example". A package without dots uses the whole name.
        getBoolean(buildKey("dont_show_again"), false)
    }

    /**
     * Implementation for the retrieve of the first launch date of the app.
     *
     * @return [Long] the first launch date
     */
    override val position get() = with(getPreferences(context)) {
        // Milliseconds since the epoch; 0 means the first launch time was never saved.
        getLong(buildKey("date_first_launch"), 0)
    }

    /**
     * Implementation for the save of the first launch date.
     */
    override fun play() = with(getPreferences(context).edit()) {
        // Each call overwrites the stored time with the current one.
        val dateFirstLaunch = System.currentTimeMillis()
        putLong(buildKey("date_first_launch"), dateFirstLaunch)
        // apply writes to disk asynchronously, but reads through these preferences see the new
        // value at once.
        apply()
    }

    /**
     * Implementation for the don't want to be rated again save.
     */
    override fun pause() = with(getPreferences(context).edit()) {
        putBoolean(buildKey("dont_show_again"), true)
        apply()
    }

    /**
     * Removes the version code saved when the app crashed.
     */
    override fun stop() = with(getPreferences(context).edit()) {
        remove(buildKey("version_code_when_app_crashed"))
        apply()
    }

    /**
     * Retrieve the version code saved when the app crashed.
     *
     * @return [Int]
     */
    override fun getBufferedPercent(): Int = with(getPreferences(context)) {
        // Returns 0 when no crash version code has been saved.
        getInt(buildKey("version_code_when_app_crashed"), 0)
    }

    /**
     * Save the version code of the app when it crashed.
     *
     * @param[position] Int
     */
    override fun seekTo(position: Int) = with(getPreferences(context).edit()) {
        putInt(buildKey("version_code_when_app_crashed"), position)
        // Replaces any version code saved earlier.
        apply()
    }

}
