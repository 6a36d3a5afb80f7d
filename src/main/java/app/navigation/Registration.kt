package app.navigation

/**
 * Navigation event to register
 */
internal data object Registration : NavEvent
