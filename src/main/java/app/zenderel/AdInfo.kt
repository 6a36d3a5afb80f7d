/*
 * Pairs an ad's aid and rty strings, both required and non-null.
 */
package app.zenderel

data class AdInfo(
    val aid: String,
    val rty: String
)
