// Stand-in for the crash report SDK's breadcrumb handler (Firebase Crashlytics, not served by the
// registry): f() registers a breadcrumb listener.
package je

class d_2 {
    private val listeners = ArrayList<ke.a_2>()

    fun f(listener: ke.a_2) {
        listeners.add(listener)
    }
}
