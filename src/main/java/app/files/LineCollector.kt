/*
 * Appends each line it is called with to the given list, in order.
 */
package app.files

internal class LineCollector(private val lines: ArrayList<String>) : Function1<String, Unit> {
    override operator fun invoke(line: String) {
        lines.add(line)
    }

}
