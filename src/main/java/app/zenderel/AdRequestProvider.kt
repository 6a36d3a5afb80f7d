/*
 * Supplies an AdSyncProcessor through a single getRequest call.
 */
package app.zenderel

interface AdRequestProvider {

    fun getRequest(): AdSyncProcessor

}
