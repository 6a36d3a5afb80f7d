package advertiser.contact

/**
 * Also a PhoneContactView, so implementers supply the phone and contact callbacks too.
 */
interface PagedAdView : PhoneContactView {
    fun showPagedAdMessage(pagedAd: PagedAd?, message: String?)
    fun showPlaceholder()
}
