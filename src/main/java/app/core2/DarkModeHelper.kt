/*
 * Resolves the stored dark mode option and applies a chosen one to the app, saving its key and
 * reporting its label to analytics. The options array is the lookup table: getSavedDarkModeOption
 * matches the preference's stored key against each option's key, and applyDarkMode writes the key
 * back after changing the night mode. darkModePreference must be assigned before either method
 * runs, or Kotlin throws UninitializedPropertyAccessException. DarkModeApplier adapts
 * applyDarkMode to DarkModeCallback and passes the shared AnalyticsManager.
 */
package app.core2

import android.app.UiModeManager
import android.content.Context
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import app.analytics2.AnalyticsManager
import app.analytics2.AnalyticsSink
import logging.Log2

object DarkModeHelper {

    val options = arrayOf(
        DarkModeOption.DarkOption.getInstance(),
        DarkModeOption.LightOption.getInstance(),
        DarkModeOption.SystemOption.getInstance(),
        DarkModeOption.InvisibleOption.getInstance()
    )

    lateinit var darkModePreference: DarkModePreference

    /**
     * Scans the options in array order and returns the first whose key equals the stored value. A
     * stored "dark_mode_from_system" returns SystemOption, while any key that matches no option
     * falls back to LightOption.
     */
    fun getSavedDarkModeOption(): DarkModeOption {
        val keyValue = darkModePreference.getValue()
        var option: DarkModeOption?
        var i = 0
        while (true) {
            // The literal 4 is the length of options, so a fifth option would never be matched
            // unless this bound grows with it.
            if (i < 4) {
                val option2 = options[i]
                if (option2.getKey() == keyValue) {
                    option = option2
                    break
                }
                i++
            } else {
                option = null
                break
            }
        }
        return option ?: DarkModeOption.LightOption.getInstance()
    }
    fun applyDarkMode(context: Context, darkModeOption: DarkModeOption, analyticsManager: AnalyticsSink) {
        var internalDarkMode: Int
        Log2.debug("DarkModeHelper", "Updating dark mode option: %s", darkModeOption)
        val sdkInt = Build.VERSION.SDK_INT
        // From API 31 the mode is set for this app through UiModeManager. Older versions go
        // through AppCompatDelegate's default night mode instead.
        if (sdkInt >= 31) {
            val systemService = context.getSystemService("uimode") as UiModeManager
            // InvisibleOption is applied with the same value as LightOption (1), and SystemOption,
            // the only case left, gets MODE_NIGHT_AUTO.
            if (darkModeOption != DarkModeOption.InvisibleOption.getInstance()) {
                if (darkModeOption == DarkModeOption.DarkOption.getInstance()) {
                    internalDarkMode = 2
                } else if (darkModeOption != DarkModeOption.LightOption.getInstance()) {
                    internalDarkMode = UiModeManager.MODE_NIGHT_AUTO
                } else {
                    internalDarkMode = 1
                }
            } else {
                internalDarkMode = 1
            }
            systemService.setApplicationNightMode(internalDarkMode)

        } else {
            // Same mapping as above API 31, except that SystemOption gets -1 on API 29 and 30 and
            // 3 below 29.
            internalDarkMode = if (darkModeOption == DarkModeOption.InvisibleOption.getInstance()) {
                1
            } else if (darkModeOption == DarkModeOption.DarkOption.getInstance()) {
                2
            } else if (darkModeOption == DarkModeOption.LightOption.getInstance()) {
                1
            } else if (sdkInt >= 29) {
                -1
            } else {
                3
            }

            AppCompatDelegate.setDefaultNightMode(internalDarkMode)
        }

        // The key is saved whichever branch ran, so getSavedDarkModeOption returns this option
        // afterwards.
        darkModePreference.setValue(darkModeOption.getKey())

        // An option with an empty label sets no super property. Otherwise its label, for example
        // "Dark", becomes the "Screen mode in use" value.
        if (darkModeOption.getLabel().isNotEmpty()) {
            val externalDarkMode = darkModeOption.getLabel()
            analyticsManager.setSuperProperties(
                java.util.Collections.singletonMap(
                    "Screen mode in use",
                    externalDarkMode
                )
            )
        }
    }


    /**
     * Binds a Context so selection callbacks can apply an option without passing one. Each call
     * also saves the option and reports it to AnalyticsManager.
     */
    class DarkModeApplier(private val context: Context) : DarkModeCallback {
        override fun onDarkModeSelected(option: DarkModeOption) {
            applyDarkMode(context, option, AnalyticsManager)
        }
    }
}
