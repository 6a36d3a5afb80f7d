/*
 * Keeps the Braze SDK's current user in step with the app's login state and can switch the SDK
 * off. When an authenticated user's uuid differs from the Braze user id, syncUser calls changeUser
 * and then writes the profile and custom attributes in an asynchronous callback. When there is no
 * authenticated user, the device id is added to a "logged_out_devices" array, and it is removed
 * again when an anonymous user logs in. disableBraze unregisters only the callbacks stored in
 * activityCallbacks and then clears the field.
 */
package app.braze

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.content.pm.PackageManager
import com.braze.Braze
import com.braze.BrazeUser
import com.braze.events.IValueCallback
import com.braze.support.BrazeLogger
import it.mivenia.android.model.entity.Agent
import it.mivenia.android.model.entity.User
import app.media.UiUtils
import logging.Log2.debug
import logging.Log2.logWithDefaults

object BrazeUserSync {

    /** Activity lifecycle callbacks, unregistered when Braze is disabled. */
    @JvmField
    var activityCallbacks: Application.ActivityLifecycleCallbacks? = null

    /**
     * Change the braze user if needed. The user argument can be null when the logout occurs.
     */
    @JvmStatic
    @SuppressLint("MissingPermission")
    fun syncUser(
        application: Application,
        user: User?,
        agent: Agent?,
        hasRatedApp: Boolean,
        isPreviousUserAnonymous: Boolean,
        commercialConsents: Boolean?,
    ) {
        debug("Braze-App", "Request to change Braze user")
        val braze = Braze.getInstance(application)
        // With no current Braze user the method returns early and changes nothing, not even the
        // logged_out_devices array.
        if (braze.currentUser == null) {
            logWithDefaults("Braze-App", "Current user is null")
            return
        }

        when {
            // A null user makes the safe call yield null rather than true, so logout takes the
            // else branch, as an unauthenticated user does.
            user?.isAuthenticated() == true -> {
                debug("Braze-App", "Logged user %s", user.uuid)
                val brazeUser = braze.currentUser
                // When the ids already match, changeUser is skipped and no attributes are
                // rewritten for that user.
                if (brazeUser?.userId != user.uuid) {

                    debug("Braze-App", "Changing Braze external_id to %s", user.uuid)
                    braze.changeUser(user.uuid)
                    // The attributes are written on the user this callback returns after
                    // changeUser, so they may be applied after syncUser has returned.
                    braze.getCurrentUser(object : IValueCallback<BrazeUser> {
                        override fun onError() {
                            logWithDefaults("Braze-App", "Error retrieving Braze user when setting custom attributes")
                        }

                        override fun onSuccess(value: BrazeUser) {
                            debug("Braze-App", "Setting Braze user custom attributes")
                            value.setFirstName(user.name)
                            value.setLastName(user.surname)
                            value.setEmail(user.email)

                            with(value) {
                                setCustomUserAttribute("User registered", true)
                                setCustomUserAttribute("Is Profile completed", user.isComplete)
                                // hasAgentId decides between "agent" and "user", and the agency
                                // attributes also need a non-null agent; without one they are left
                                // unset.
                                setCustomUserAttribute("Type of User", if (user.hasAgentId) "agent" else "user")

                                if (user.hasAgentId && agent != null) {
                                    setCustomUserAttribute("Agency ID", agent.agencyId)
                                    setCustomUserAttribute("Agency Name", agent.agency?.name.orEmpty())
                                }

                                setCustomUserAttribute(
                                    "Mobile App Download",
                                    true,
                                )
                                setCustomUserAttribute(
                                    "Enabled App Push",
                                    UiUtils.getNotificationManagerCompat(application).areNotificationsEnabled(),
                                )
                                // This is true only when fine location is granted, so coarse-only
                                // permission gives false.
                                setCustomUserAttribute(
                                    "Enabled Mobile Location",
                                    androidx.core.content.ContextCompat.checkSelfPermission(application, Manifest.permission.ACCESS_FINE_LOCATION) ==
                                        PackageManager.PERMISSION_GRANTED,
                                )

                                if (hasRatedApp) {
                                    debug("Braze-App", "Setting app rating attribute to Braze user")
                                    // The rating is stored as the time of this sync, not as a
                                    // boolean.
                                    setCustomUserAttributeToNow("Has User rated App")
                                }

                                // Null consents leave all three attributes untouched. Otherwise
                                // products email is always true and the other two follow the
                                // consent value.
                                if (commercialConsents != null) {
                                    debug("Braze-App", "Setting app commercial consents to Braze user")
                                    setCustomUserAttribute("enabled_newsletter", commercialConsents)
                                    setCustomUserAttribute("enabled_products_email", true)
                                    setCustomUserAttribute("enabled_promotional_email", commercialConsents)
                                }
                            }
                        }
                    })
                } else {
                    debug("Braze-App", "Braze user already set to user with uuid %s", user.uuid)
                }
                // This runs whether or not the user changed, so an anonymous session that logs in
                // again as the same uuid still has its device id removed.
                if (isPreviousUserAnonymous) {
                    debug("Braze-App", "Anonymous to logged user: removing %s from logged out devices", braze.deviceId)
                    braze.currentUser?.removeFromCustomAttributeArray("logged_out_devices", braze.deviceId)
                }
            }

            else -> {
                debug("Braze-App", "Logged to anonymous user: adding %s to logged out devices", braze.deviceId)
                braze.currentUser?.addToCustomAttributeArray("logged_out_devices", braze.deviceId)
            }
        }
    }

    @JvmStatic
    fun disableBraze(application: Application) {
        debug("Braze-App", "Disable Braze SDK")
        Braze.disableSdk(application)
        // Int.MAX_VALUE sits above every log priority, so the SDK logger prints nothing.
        BrazeLogger.logLevel = Int.MAX_VALUE
        activityCallbacks?.let { application.unregisterActivityLifecycleCallbacks(it) }
        // Clearing the field means that a second disableBraze call does not unregister the same
        // callbacks again.
        activityCallbacks = null
    }
}
