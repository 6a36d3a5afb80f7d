package app.zenderel

interface AdRequestProvider {

    /**
     * Supplies an ZendeRelProcessor; LastViewResultMapper uses one to build ad keys.
     */
    fun getRequest(): ZendeRelProcessor

}
