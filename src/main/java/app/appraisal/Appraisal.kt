/*
 * Holds one appraisal, identified only by its string id.
 */
package app.appraisal

data class Appraisal(
    val id: String
)
