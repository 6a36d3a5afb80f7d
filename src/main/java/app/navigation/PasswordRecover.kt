package app.navigation

import app.analytics2.EntryPoint

/**
 * Navigation event to recover the password
 */
internal data class PasswordRecover(val entryPoint: EntryPoint?) : NavEvent
