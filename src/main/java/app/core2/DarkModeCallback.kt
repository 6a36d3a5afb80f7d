/*
 * Receives the dark mode option a user picked; DarkModeApplier implements it.
 */
package app.core2

interface DarkModeCallback {
    fun onDarkModeSelected(option: DarkModeOption)
}
