// Stand-in for the crash report SDK's breadcrumb listener (Firebase Crashlytics, not served by the
// registry); no member is called.
package ke

interface a_2
