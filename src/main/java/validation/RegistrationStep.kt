package validation

/**
 * The pages of the registration form, in the order they are shown.
 */
enum class RegistrationStep {
    Email,
    User,
    Phone,
    Password
}
