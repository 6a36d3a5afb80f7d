package domain.model

/**
 * Model that represents an error type.
 *
 * @property id      Error type identifier.
 * @property name    Error type name.
 */
data class ErrorType(

        val id: String,

        val name: String
)
