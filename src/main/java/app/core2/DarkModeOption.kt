/*
 * Defines the four dark mode choices as a sealed hierarchy, and each subclass holds one shared
 * instance reached through getInstance. Each instance carries the key that DarkModeHelper stores
 * and matches, the label sent to analytics and a string resource for display. DarkModeHelper
 * compares options with ==, which falls back to identity because no subclass overrides equals. So
 * only the getInstance objects are recognised, not new instances built through the public
 * constructors.
 */
package app.core2

import lu.lorbevan.android.R

sealed class DarkModeOption(private val key: String, private val label: String, private val labelResId: Int) {

    class DarkOption(key: String, label: String, labelResId: Int) : DarkModeOption(key, label, labelResId) {
        companion object {
            /**
             * Keys must stay unique across the four options, because lookup returns the first
             * match. Changing a key leaves values already stored unmatched, so they fall back to
             * LightOption.
             */
            private val instance = DarkOption("dark_mode_enabled", "Dark", R.string._attiva)
            fun getInstance(): DarkOption {
                return instance
            }
        }
    }

    class InvisibleOption(key: String, label: String, labelResId: Int) : DarkModeOption(key, label, labelResId) {
        companion object {
            private val instance = InvisibleOption("dark_mode_invisible", "", 0)
            fun getInstance(): InvisibleOption {
                return instance
            }
        }
    }

    class LightOption(key: String, label: String, labelResId: Int) : DarkModeOption(key, label, labelResId) {
        companion object {
            private val instance = LightOption("dark_mode_disabled", "Light", R.string._disattiva)

            fun getInstance(): LightOption {
                return instance
            }
        }
    }

    class SystemOption(key: String, label: String, labelResId: Int) : DarkModeOption(key, label, labelResId) {
        companion object {
            private val instance = SystemOption("dark_mode_from_system", "Automatic", R.string._da_sistema)

            fun getInstance(): SystemOption {
                return instance
            }
        }
    }

    fun getKey(): String {
        return key
    }

    fun getLabel(): String {
        return label
    }

    fun getLabelResId(): Int {
        return labelResId
    }
}
