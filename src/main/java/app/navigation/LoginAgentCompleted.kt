package app.navigation

/**
 * Navigation event completed from login agent
 */
internal data object LoginAgentCompleted : NavEvent
