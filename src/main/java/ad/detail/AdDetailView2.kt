package ad.detail

interface AdDetailView2 {
    fun showTitle(title: String)
    fun showAddress(address: String)
    fun showPhone(phone: String)
    fun showMessage(message: String)
    fun showShare(value: ReferenceViewModel)
    fun hideLoading()
    fun showEmptyState()
    fun hideProgress()
    /**
     * Errors take a plain String, while showWarning also accepts null.
     */
    fun showError(generic: String)
    fun showWarning(message: String?)
}
