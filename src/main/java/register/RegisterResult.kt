/*
 * Holds the outcome of the login screen; isValid is true only on RESULT_OK.
 */
package register

data class RegisterResult(
    val isValid: Boolean
) {
    override fun toString(): String {
        return "RegisterResultOutput(isValid=$isValid)"
    }
}
