/*
 * Exposes one compile-time constant, read as AppDefaults.DEFAULT_VALUE.
 */
package app.config3

interface AppDefaults {

    companion object{
        const val DEFAULT_VALUE = 0
    }
}
