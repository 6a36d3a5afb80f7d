/*
 * Single-method callback that reports which page index a user selected.
 */
package gallery

fun interface PageListener {
    fun onPageSelected(index: Int)
}
