/*
 * Stores and reads the saved dark mode option's key as a string.
 */
package app.core2

interface DarkModePreference {
    fun getValue(): String
    fun setValue(value: String)
}
