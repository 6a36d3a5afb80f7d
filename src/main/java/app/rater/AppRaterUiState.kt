/*
 * Holds one flag per rater dialog button; all false means no pending action.
 */
package app.rater

data class AppRaterUiState(
    val isPositiveButtonClicked: Boolean = false,
    val isPostponeButtonClicked: Boolean = false,
    val isNegativeButtonClicked: Boolean = false,
    val isCloseButtonClicked: Boolean = false,
)
