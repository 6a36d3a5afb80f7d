/*
 * Creates, for a given context, an FcmPushService manager and a PushHandler.
 */
package app.push.api

import android.content.Context
import app.push3.FcmPushService

interface PushManagerFactory{
    fun createManager(context: Context): FcmPushService
    fun createPushHandler(context: Context): PushHandler
}
