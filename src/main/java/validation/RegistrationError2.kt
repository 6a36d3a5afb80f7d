package validation

/**
 * Represents all possible validation errors during a registration process.
 */
internal sealed interface RegistrationError2 {

    /**
     * Each flag marks one failing field; both can be true at the same time.
     */
    data class InvalidUserInfo(
        val isInvalidName: Boolean,
        val isInvalidSurname: Boolean
    ) : RegistrationError2

    data object InvalidPhone : RegistrationError2

    data object InvalidEmail : RegistrationError2

    data object EmailAlreadyExist : RegistrationError2

    /**
     * The flags are independent, so several can be set at once; the privacy checkbox is reported
     * here alongside the password.
     */
    data class InvalidPassword(
        val isEmptyPassword: Boolean,
        val isShortPassword: Boolean,
        val isPrivacyUnchecked: Boolean
    ) : RegistrationError2

    data class UserDisabled(val contactEmail: String) : RegistrationError2

    data class Generic(val message: String?) : RegistrationError2

    data class Failed(val message: String?) : RegistrationError2

    data object EmailPending : RegistrationError2

}
