/*
 * Maps form input to a request and server replies to results.
 */
package app.contact.form

interface ContactFormMapperContract {
    fun buildContactRequest(data: Map<String, Any?>): LinkedHashMap<String, Any>
    fun buildResponse(data: Map<String, Any?>?): LinkedHashMap<String, Any>
}
