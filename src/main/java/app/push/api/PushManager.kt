/*
 * Contract for obtaining, saving, observing and deleting a push token, with results as v_2 values.
 */
package app.push.api

import j40.v_2

interface PushManager {

   fun deleteToken(): v_2<Boolean>

   fun requestToken(): v_2<String>

   fun storeToken(token: String)

   val storedToken: String?

   fun hasToken(): Boolean

   fun observeToken(): v_2<String>

   val permissionState: Int
}
