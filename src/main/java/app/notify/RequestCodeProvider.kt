/*
 * Declares a read-only integer request code that implementing types supply.
 */
package app.notify

interface RequestCodeProvider {
    val requestCode: Int
}
