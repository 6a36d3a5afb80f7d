package app.network2

import http.DefaultHttpCall
import http.HttpCall
import http.HttpResponse

import app.core2.l_2

import stream.Stream
import stream.StreamSubscriber

/**
 * Invoke a Retrofit call and emit its response to a subscriber.
 */
class CallOnSubscribe<T>(call: DefaultHttpCall<T>) : Stream.OnSubscribe<HttpResponse<T>> {
    @JvmField val call: HttpCall<T> = call

    override fun call(subscriber: StreamSubscriber<in HttpResponse<T>>) {
        // Clone the call for each new subscriber.
        val call: HttpCall<T> = this.call.clone()

        // Wrap the call instance into a subscription
        val producer = CallProducer(call, subscriber)
        // Added as a subscription before setProducer, so unsubscribing cancels this clone. Demand
        // is tracked before execute blocks.
        subscriber.subscriptions.add(producer)
        subscriber.setProducer(producer)

        val response: HttpResponse<T>
        try {
            // Runs synchronously on the subscribing thread. On failure no response is offered.
            response = call.execute()
        } catch (t: Throwable) {
            l_2.v(t)
            producer.emitError(t)
            return
        }

        producer.offerResponse(response)
    }
}
