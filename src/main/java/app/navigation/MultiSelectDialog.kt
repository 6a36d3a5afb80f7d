package app.navigation

/**
 * Navigation event to open multiSelectDialog
 */
internal data class MultiSelectDialog(val args: Map<String, String>) : NavEvent
