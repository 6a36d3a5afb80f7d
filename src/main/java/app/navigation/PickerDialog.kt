/*
 * Navigation event carrying only a map of string arguments.
 */
package app.navigation

data class PickerDialog(
    val args: Map<String, String>,
) : NavEvent
