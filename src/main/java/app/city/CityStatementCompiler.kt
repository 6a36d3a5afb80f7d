/*
 * Single hook that CityNetworkSource.getSyncChanges calls before each city sync request.
 */
package app.city

interface CityStatementCompiler {
    fun prepare()
}
