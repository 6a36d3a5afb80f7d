/*
 * Holds a saved flag; toString prints it as Save(isSaved=...), not with the class name.
 */
package ad.list

data class SaveState(
    val isSaved: Boolean,
) {
    override fun toString(): String = "Save(isSaved=$isSaved)"
}
