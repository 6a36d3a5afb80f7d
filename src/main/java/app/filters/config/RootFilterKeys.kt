/*
 * Returns the four root filter keys in a fixed order: "luogo", "tipologia", "categoria",
 * "contratto".
 */
package app.filters.config

object RootFilterKeys : () -> List<String> {
    override fun invoke(): List<String> = listOf("luogo","tipologia", "categoria", "contratto").map { it }
}
