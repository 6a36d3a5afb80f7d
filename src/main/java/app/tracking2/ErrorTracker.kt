package app.tracking2

import app.analysis.ThrowableAnalyzer
import app.core.MapDefaults
import app.crash.CrashReport
import java.util.Collections
import java.util.WeakHashMap

/**
 * A crash tracker that keeps track of the objects whose crashes have been reported.
 * It must be enabled via [enabled] property during initialization.
 */
object ErrorTracker {

    /**
     * Set it to true to enable crash tracking.
     */
    var enabled = false

    /**
     * Weak keys let a crash owner be garbage-collected while it is tracked. Membership uses the
     * owner's equals and hashCode.
     */
    private val trackedObjects = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

    /**
     * Record a crash and, when crash reporting is enabled, report it.
     * @param crashOwner The instance that will be associated to the reported crash.
     * @param exception The exception to report.
     */
    fun reportCrash(crashOwner: Any, exception: Throwable) {
        // When disabled, nothing is recorded, so isTracked stays false for owners reported during
        // that time.
        if (!enabled) return

        // The owner is recorded even when crash reporting is off, so isTracked answers true
        // without anything being sent.
        trackedObjects.add(crashOwner)
        if (MapDefaults.isCrashReportingEnabled()) {
            ThrowableAnalyzer.analyze(exception)
            CrashReport.Builder.asCrashReport(exception, CrashReport.Type.CrashShield).send()
        }
    }

    /**
     * Tell if a given object's crash has been recorded by [reportCrash].
     * @param crashOwner The instance to check.
     * @return True if [crashOwner] has been associated to a crash recorded via [reportCrash].
     */
    fun isTracked(crashOwner: Any): Boolean {
        return trackedObjects.contains(crashOwner)
    }
}
