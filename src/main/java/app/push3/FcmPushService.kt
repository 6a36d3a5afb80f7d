/*
 * Supplies and deletes the device's FCM registration token. observeToken turns a failed token
 * fetch into an empty string. deleteToken clears the stored token as soon as it is called, before
 * FCM finishes, and then gives true if the deletion completes or false if it fails.
 */
package app.push3

import android.content.Context
import app.push.api.BasePushManager
import com.google.firebase.messaging.FirebaseMessaging
import j40.v_2
import rx.Single
import velvera.asCompletable
import velvera.asSingle

/**
 * Service used to register push notification device from FCM.
 */
class FcmPushService(context: Context) : BasePushManager(context) {

    override val permissionState: Int = 20

    override fun observeToken(): v_2<String> =
        v_2.of(FirebaseMessaging.getInstance().getToken().asSingle().onErrorReturn { "" })

    override fun deleteToken(): v_2<Boolean> {
        val task = FirebaseMessaging.getInstance().deleteToken().asCompletable()
        storeToken("")

        return v_2.of(task.andThen(Single.just(true))
            .onErrorReturn { false })
    }
}
