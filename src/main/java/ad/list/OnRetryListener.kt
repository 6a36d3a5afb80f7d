package ad.list

/**
 * Listener invoked when a retry is requested.
 */
fun interface OnRetryListener {

    /**
     * As a fun interface, it can be passed as a lambda.
     */
    fun onRetry()
}
