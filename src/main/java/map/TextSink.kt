/*
 * Receiver for a nullable text value and for a request to clear it.
 */
package map

interface TextSink {
    fun setText(value: String?)
    fun clearText()
}
