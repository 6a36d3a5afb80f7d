// Stand-in for the crash report SDK's deferred analytics proxy (Firebase Crashlytics, not served
// by the registry): a is the receiver events are handed to, b the breadcrumb handler and c the
// breadcrumb listeners registered before it.
package he

class a_2(@JvmField var a: je.a_2) {
    @JvmField
    var b: je.d_2? = null

    @JvmField
    val c: MutableList<ke.a_2> = ArrayList()
}
