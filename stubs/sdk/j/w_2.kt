// Stand-in for the crash report SDK's analytics event logger (Firebase Crashlytics, not served by
// the registry): holds the analytics connector it logs through and its kind.
package j

class w_2(@JvmField val a: Any?, @JvmField val b: Int)
