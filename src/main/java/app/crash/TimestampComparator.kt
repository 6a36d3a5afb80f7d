/*
 * Orders crash reports or files by time, using the rule picked by the kind given at construction.
 * Each branch casts both arguments, so an element of the wrong type throws ClassCastException.
 */
package app.crash

import report.CrashReport

import java.io.File

// kind 0: crash reports, newest first; 1: files, newest first; otherwise files, oldest first.
class TimestampComparator(private val kind: Int) : Comparator<Any> {
    override fun compare(o: Any, o1: Any): Int {
        return when (kind) {
            0 -> {
                val report = o as CrashReport
                val other = o1 as CrashReport
                // A report with no timestamp is placed ahead: a null first argument gives -1, and
                // a null second argument gives 1.
                val timestamp = report.timestamp ?: return -1
                (other.timestamp ?: return 1).compareTo(timestamp)
            }
            1 -> {
                val f = o as File
                val f1 = o1 as File
                // The arguments are swapped so later times come first: files modified at 200 and
                // 100 compare as 1, which puts 200 ahead.
                java.lang.Long.valueOf(f1.lastModified()).compareTo(f.lastModified())
            }
            else -> {
                val f = o as File
                val f1 = o1 as File
                val charset = io.sentry.cache.a_2.e
                java.lang.Long.valueOf(f.lastModified()).compareTo(f1.lastModified())
            }
        }
    }
}
