/*
 * Loading, hidden-loading and empty states that a main screen view can be put into.
 */
package app.main

interface MainLoadingView {
    fun showLoading()

    fun hideLoading()
    fun showEmpty()


}
