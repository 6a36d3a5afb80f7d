package it.mivenia.android.model.entity

/**
 * Every field is nullable and defaults to null, so an empty Agency is valid.
 */
data class Agency(

    // Agency Name
    val name: String? = null,

    // Agency Logo
    val logo: String? = null,

    // Agency Address
    val address: String? = null
)
