package app.navigation

/**
 * An interface for handling callbacks for requests.
 */
interface RequestCallback {

    /**
     * This method is called when a request is successful.
     *
     * @param requestId the ID of the request
     * @param result the result of the request
     */
    fun onResult(requestId: String, result: String)

    /**
     * This method is called when a network error occurs.
     *
     * @param exception the exception that occurred
     */
    fun onNetworkError(exception: Exception)

    /**
     * This method is called when an unexpected error occurs.
     *
     * @param exception the exception that occurred
     */
    fun onUnexpectedError(exception: Exception)
}
