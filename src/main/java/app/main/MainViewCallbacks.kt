/*
 * Error and progress calls shared by MainView, which extends this interface.
 */
package app.main

interface MainViewCallbacks {
    fun showError(throwable: Throwable)
    fun showProgress()
    fun hideProgress()
}
