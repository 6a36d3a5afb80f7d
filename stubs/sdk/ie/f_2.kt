// Stand-in for the crash report SDK's logger (Firebase Crashlytics, not served by the registry):
// a is the shared logger; b() logs a debug line and d() a warning.
package ie

import android.util.Log

class f_2 {
    fun b(msg: String) {
        Log.d("FirebaseCrashlytics", msg)
    }

    fun d(msg: String, t: Throwable?) {
        Log.w("FirebaseCrashlytics", msg, t)
    }

    companion object {
        @JvmField
        val a = f_2()
    }
}
