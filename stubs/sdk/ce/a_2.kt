// Stand-in for Firebase's analytics connector (Google Analytics for Firebase, not served by the
// registry): c() registers a listener for an origin and gives its handle, or null when refused.
package ce

interface a_2 {
    fun c(origin: String, listener: Any): b_2?
}
