/*
 * Declares one isEnabled check; BaseMapDrawFragment always answers false.
 */
package app.mapdraw.presenter

interface LocationAware {
    fun isEnabled(): Boolean
}
