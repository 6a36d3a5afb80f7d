/*
 * A sealed set of registration errors, so a `when` over it with no else branch must list every
 * case. Adding a case breaks those `when`s until they handle it. Data classes carry per-field
 * flags or messages, while data objects carry no data.
 */
package validation

/**
 * Represents all possible validation errors during a registration process.
 */
sealed interface RegistrationError {

    data class InvalidUserInfo(
        val isInvalidName: Boolean,
        val isInvalidSurname: Boolean
    ) : RegistrationError

    data object InvalidPhone : RegistrationError

    data object InvalidEmail : RegistrationError

    data object EmailAlreadyExist : RegistrationError

    /**
     * The flags are independent Booleans, so several can be true in a single error.
     */
    data class InvalidPassword(
        val isEmptyPassword: Boolean,
        val isShortPassword: Boolean,
        val isPrivacyUnchecked: Boolean
    ) : RegistrationError

    data class UserDisabled(val contactEmail: String) : RegistrationError

    data class Generic(val message: String?) : RegistrationError

    data class Failed(val message: String?) : RegistrationError

    data object EmailPending : RegistrationError

}
