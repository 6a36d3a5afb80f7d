// Stand-in for the crash report SDK's deferred analytics proxy (Firebase Crashlytics, not served
// by the registry): a is the receiver events are handed to.
package he

class a_2(@JvmField var a: je.a_2)
