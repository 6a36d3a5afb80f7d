/*
 * Exposes an item count for any implementer, such as a gallery adapter.
 */
package gallery

interface Counted {
    fun getCount(): Int
}
