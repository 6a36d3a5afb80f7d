// Stand-in for the Facebook SDK's crash shield under this name: delegates to the served
// com.facebook.internal.instrument.crashshield.CrashShieldHandler.
package app.tracking2

import com.facebook.internal.instrument.crashshield.CrashShieldHandler

object CrashGuard {
    fun isShielded(owner: Any): Boolean = CrashShieldHandler.isObjectCrashing(owner)

    fun report(owner: Any, e: Throwable) = CrashShieldHandler.handleThrowable(e, owner)
}
