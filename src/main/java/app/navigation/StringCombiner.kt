/*
 * Contract for joining a prefix and a suffix into one string.
 */
package app.navigation

interface StringCombiner {

    fun combine(prefix: String, suffix: String): String
}
