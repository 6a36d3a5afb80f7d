// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served by the registry): it draws
// no notice, but marks it shown when setupUI runs while no choices are kept; it keeps the vendor
// choices it is given (which hide the notice), reports them to its listeners and runs the ready
// callbacks once initialize has been called.
package io.didomi.sdk

import android.app.Application
import androidx.fragment.app.FragmentActivity
import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.EventListener
import io.didomi.sdk.events.HideNoticeEvent
import io.didomi.sdk.functionalinterfaces.DidomiCallable

class Didomi private constructor() {
    private val listeners = mutableListOf<EventListener>()
    private val readyCallbacks = mutableListOf<DidomiCallable>()
    private val errorCallbacks = mutableListOf<DidomiCallable>()
    private var ready = false
    var logLevel: Int = 0
        private set
    var selectedLanguage: String? = null
        private set
    var userStatus: UserStatus = UserStatus(UserStatus.Vendors(UserStatus.Ids(emptySet(), emptySet())))
        private set
    var isUserStatusPartial: Boolean = true
        private set
    var isNoticeVisible: Boolean = false
        private set

    fun addEventListener(listener: EventListener) {
        listeners.add(listener)
    }

    fun removeEventListener(listener: EventListener) {
        listeners.remove(listener)
    }

    fun setLogLevel(level: Int) {
        logLevel = level
    }

    fun initialize(application: Application, parameters: DidomiInitializeParameters) {
        selectedLanguage = parameters.languageCode
        ready = true
        val pending = readyCallbacks.toList()
        readyCallbacks.clear()
        pending.forEach { it.call() }
    }

    fun onReady(callback: DidomiCallable) {
        if (ready) callback.call() else readyCallbacks.add(callback)
    }

    fun onError(callback: DidomiCallable) {
        errorCallbacks.add(callback)
    }

    /** Shows the notice while the user has made no choices yet. */
    fun setupUI(activity: FragmentActivity) {
        if (isUserStatusPartial) isNoticeVisible = true
    }

    fun showPreferences(activity: FragmentActivity) {}

    fun updateSelectedLanguage(languageCode: String) {
        selectedLanguage = languageCode
    }

    /** Keeps the vendor choices and reports the change to the listeners. */
    fun setUserStatus(enabledVendors: Set<String>, disabledVendors: Set<String>): Boolean {
        userStatus = UserStatus(UserStatus.Vendors(UserStatus.Ids(enabledVendors, disabledVendors)))
        isUserStatusPartial = false
        listeners.toList().forEach { it.consentChanged(ConsentChangedEvent()) }
        if (isNoticeVisible) {
            isNoticeVisible = false
            listeners.toList().forEach { it.hideNotice(HideNoticeEvent()) }
        }
        return true
    }

    companion object {
        private val instance = Didomi()

        @JvmStatic
        fun getInstance(): Didomi = instance

        @JvmStatic
        fun b(didomi: Didomi, languageCode: String) {
            didomi.updateSelectedLanguage(languageCode)
        }
    }
}
