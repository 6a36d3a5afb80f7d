// Stand-in for the Didomi consent SDK's event listener (see io/didomi/sdk/Didomi.kt).
package io.didomi.sdk.events

open class EventListener {
    open fun consentChanged(event: ConsentChangedEvent) {}
    open fun hideNotice(event: HideNoticeEvent) {}
    open fun error(event: ErrorEvent) {}
}

class ConsentChangedEvent

class HideNoticeEvent

class ErrorEvent(val errorMessage: String)
