package app.navigation

/**
 * Navigation event completed from login
 */
internal data object LoginCompleted : NavEvent
