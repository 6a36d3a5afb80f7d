/*
 * Holds a sort order key, which may be null.
 */
package picker

data class SortingChooseResultOutput(val sortOrderKey: String?)
