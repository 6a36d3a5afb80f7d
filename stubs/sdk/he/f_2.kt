// Stand-in for the crash report SDK's entry point (Firebase Crashlytics, not served by the
// registry): a() gives its instance and b() starts its reporting, which here does nothing.
package he

class f_2 {
    fun b() {}

    companion object {
        private val instance = f_2()

        @JvmStatic
        fun a(): f_2 = instance
    }
}
