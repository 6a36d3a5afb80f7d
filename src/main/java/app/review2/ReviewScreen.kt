/*
 * View contract for the review dialog, its loading state and the bound user.
 */
package app.review2

import app.main.MainViewCallbacks
import auth.social.SocialUser

interface ReviewScreen : MainViewCallbacks {
    fun showDialog()
    fun dismissDialog()
    fun bindState(user: SocialUser)

    fun setLoading(loading: Boolean)
}
