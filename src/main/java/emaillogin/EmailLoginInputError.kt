/*
 * Flags marking which form field is invalid; both default to false.
 */
package emaillogin

data class EmailLoginInputError(
    val hasEmailInputError: Boolean = false,
    val hasPasswordInputError: Boolean = false,
)
