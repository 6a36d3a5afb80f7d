/*
 * Display contract for an ad detail screen. showAddress, showEmptyState and showError have empty
 * defaults, so implementers only have to supply the other methods.
 */
package ad.detail

interface AdDetailView2 {
    fun showTitle(title: String?)
    fun showAddress(address: String?) {}
    fun showPhone(phone: String?)
    fun showMessage(message: String)
    fun showShare(value: AdPresenter.ReferenceViewModel)
    fun hideLoading()
    fun showEmptyState() {}
    fun hideProgress()
    fun showError(generic: String?) {}
    fun showWarning(message: String?)
}
