/*
 * Event that opens the save search dialog and carries the search, its analytics map, the trigger,
 * the alert frequency, the active search flag and an optional entry point. Its equals, hashCode
 * and toString are written by hand rather than coming from a data class.
 */
package app.search2

import app.analytics2.EntryPoint
import app.listing.Listing

class OpenSaveDialogEvent(
        val searchInfo: SearchInfo,
        val searchAnalytics: Map<String, Any>?,
        val showSaveDialogTrigger: SaveDialogTrigger,
        val searchNotificationFlag: AlertFrequency,
        val activeSearchEnabled: Boolean,
        override val data: EntryPoint?) : Listing.ListingWithData {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenSaveDialogEvent) return false
        if (searchInfo != other.searchInfo) return false
        if (searchAnalytics != other.searchAnalytics) return false
        // The trigger, the notification flag and data are compared by reference identity (!==), so
        // two distinct instances that are equal by value make the events unequal.
        if (showSaveDialogTrigger !== other.showSaveDialogTrigger) return false
        if (searchNotificationFlag !== other.searchNotificationFlag) return false
        if (activeSearchEnabled != other.activeSearchEnabled) return false
        if (data !== other.data) return false
        return true
    }

    override fun hashCode(): Int {
        var result = searchInfo.hashCode()
        result = 31 * result + (searchAnalytics?.hashCode() ?: 0)
        result = 31 * result + showSaveDialogTrigger.hashCode()
        result = 31 * result + searchNotificationFlag.hashCode()
        // 1231 and 1237 are the same constants java.lang.Boolean.hashCode uses for true and false.
        result = 31 * result + if (activeSearchEnabled) 1231 else 1237
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OpenSaveDialogEvent(searchInfo=$searchInfo, searchAnalytics=$searchAnalytics, showSaveDialogTrigger=$showSaveDialogTrigger, searchNotificationFlag=$searchNotificationFlag, activeSearchEnabled=$activeSearchEnabled, entryPoint=$data)"
    }
}
