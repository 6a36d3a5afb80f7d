/*
 * Saves crashes whose cause chain reaches a frame that ReportUtils.isOwnFrame accepts, and later
 * uploads the saved reports. uncaughtException saves the report first and then always hands the
 * throwable on to the wrapped delegate, so the existing crash handling still runs. sendPending
 * reads the report directory, keeps the valid reports, sorts them with TimestampComparator kind 0
 * and posts the first five as a JSON array.
 */
package app.crash

import text.StringFormatter

import app.login.dialog.ReportingPolicy

import files.ReportFileFilter

import report.CrashReport

import util.ReportUtils

import org.json.JSONArray

import search.SearchModePresenter

class CrashReportHandler(private val delegate: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {

    companion object {
        var instance: CrashReportHandler? = null

        // Sends at most five valid pending reports, newest first.
        fun sendPending() {
            // Nothing is read or sent while the reporting policy is restricted.
            if (ReportingPolicy.isRestricted()) return
            val files = ReportUtils.reportDirectory()?.listFiles(ReportFileFilter(1)) ?: emptyArray()
            val reports = files.map(CrashReport.Factory::fromFile).filter { it.isValid() }
            val sorted = reports.sortedWith(TimestampComparator(0))
            val top5 = JSONArray()
            for (i in 0 until minOf(sorted.size, 5)) {
                top5.put(sorted[i])
            }
            ReportUtils.sendReports("crash_reports", top5, SearchModePresenter(sorted, 1))
        }
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        // Walk the cause chain; record the crash once any frame matches.
        var seen: Throwable? = null
        var current: Throwable? = e
        // Comparing with the previous throwable ends the walk when a throwable's cause is that
        // same throwable.
        while (current != null && current !== seen) {
            if (current.stackTrace.any { ReportUtils.isOwnFrame(it) }) {
                StringFormatter.format(e)
                CrashReport.Factory.fromThrowable(e, CrashReport.Type.CrashReport).save()
                break
            }
            seen = current
            current = current.cause
        }
        delegate?.uncaughtException(t, e)
    }
}
