/*
 * Contract for turning one string into another, allowing null as the result.
 */
package text

interface StringConverter {

    fun convert(value: String): String?
}
