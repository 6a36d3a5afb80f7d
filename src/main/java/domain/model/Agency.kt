package domain.model

/**
 * Model that represents an agency.
 *
 * @property name    Agency's name.
 * @property logo    Agency's logo.
 * @property address Agency's address.
 */
data class Agency(

    val name: String? = null,

    val logo: String? = null,

    val address: String? = null,

    )
