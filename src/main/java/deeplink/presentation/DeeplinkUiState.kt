/*
 * The states the deeplink screen can be in: an error carrying an ErrorMessage, or Unknown.
 * UnknownState equals any UnknownState instance and returns a matching fixed hash code.
 */
package deeplink.presentation

import app.navigation.ErrorMessage

interface DeeplinkUiState {
    data class ErrorState(val message: ErrorMessage) : DeeplinkUiState {
        override fun toString(): String {
            return "Error(message=$message)"
        }
    }

    object UnknownState : DeeplinkUiState {
        override fun equals(other: Any?): Boolean {
            return this === other || other is UnknownState
        }

        override fun hashCode(): Int {
            return 1380230145
        }

        override fun toString(): String {
            return "Unknown"
        }
    }
}
