package app.navigation

import app.analytics2.EntryPoint

/**
 * Navigation event to log in
 * @param entryPoint source of login
 */
internal data class LoginWithEntryPoint(val entryPoint: EntryPoint) : NavEvent {

    /**
     * Prints as Login, like LoginAction and LoginFlow, plus entry point.
     */
    override fun toString(): String = "Login(entryPoint=$entryPoint)"
}
