package it.mivenia.android.messaging.report.presentation

/**
 * Defines the ui state representation of the message content field.
 */
sealed interface MessageFieldUiState {

    data class Edit(
        val value: String,
    ) : MessageFieldUiState

    /**
     * Carries no text; the message stays held in the view model.
     */
    object MessageFieldUiStateLocked : MessageFieldUiState
}
