package app.navigation

/**
 * Navigation event to open multiSelectWithTabsDialog
 */
internal data class MultiSelectWithTabsDialog(val args: Map<String, String>) : NavEvent
