/*
 * Bridges an asynchronous HTTP callback into a CallProducer. A response is offered for emission on
 * request, and a failure is emitted as an error.
 */
package app.network2

import http.HttpCall
import http.HttpCallback
import http.HttpResponse

import app.core2.l_2

class CallCallback(@JvmField val producer: CallProducer<Any?>) : HttpCallback<Any?> {
    override fun onResponse(call: HttpCall<Any?>, response: HttpResponse<Any?>) {
        producer.offerResponse(response)
    }

    override fun onFailure(call: HttpCall<Any?>, t: Throwable) {
        l_2.v(t)
        producer.emitError(t)
    }
}
