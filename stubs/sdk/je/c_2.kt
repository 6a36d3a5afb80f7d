// Stand-in for the crash report SDK's blocking analytics event logger (Firebase Crashlytics, not
// served by the registry): events are handed to g(); with no analytics connector served, none is sent.
package je

import android.os.Bundle
import java.util.concurrent.TimeUnit

class c_2(@JvmField val a: j.w_2, @JvmField val b: TimeUnit) : a_2 {
    override fun g(bundle: Bundle) {}
}
