/*
 * Models the localization dialog as one of three singleton states.
 */
package profile2

sealed interface LocalizationDialogState {
    object Hidden : LocalizationDialogState

    object Shown : LocalizationDialogState

    object Dismissed : LocalizationDialogState
}
