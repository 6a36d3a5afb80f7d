/*
 * Single-method contract for components that can be asked to retry.
 */
package app.locality.selection2

interface Retryable {
    fun retry()
}
