// Stand-in for the crash report SDK's analytics event receiver (Firebase Crashlytics, not served
// by the registry): g() takes an event's parameters.
package je

import android.os.Bundle

fun interface a_2 {
    fun g(bundle: Bundle)
}
