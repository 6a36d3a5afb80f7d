package app.listener

/**
 * A listener of the app's events that the host application registers through
 * [app.navigation.AppDependencies.registerListener].
 */
interface AppListener
