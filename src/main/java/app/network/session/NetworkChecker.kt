/*
 * Declares one yes-or-no connectivity check, implemented by AndroidNetworkChecker.
 */
package app.network.session

interface NetworkChecker {

    fun isConnected(): Boolean 
}
