/*
 * Screen state; the defaults mean idle, button enabled and no errors shown.
 */
package emaillogin

data class EmailLoginUiState(
    val isLoading: Boolean = false,
    val isLoginButtonEnabled: Boolean = true,
    val inputError: EmailLoginInputError = EmailLoginInputError(),
    val outputError: EmailLoginError? = null,
)
