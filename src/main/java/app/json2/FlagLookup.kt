/*
 * Contract for finding a flag's index by name and testing a flag.
 */
package app.json2

public interface FlagLookup {
    public fun indexOfName(name: String): Int

    public fun checkFlag(index: Int, name: String): Boolean
}
