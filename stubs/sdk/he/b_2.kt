// Stand-in for the crash report SDK's origin event handler (Firebase Crashlytics, not served by
// the registry): b takes breadcrumb events and a the other analytics events.
package he

class b_2 {
    @JvmField
    var b: je.d_2? = null

    @JvmField
    var a: je.a_2? = null
}
