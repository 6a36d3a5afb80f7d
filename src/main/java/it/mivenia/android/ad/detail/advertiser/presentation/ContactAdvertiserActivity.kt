/*
 * Hosts an AdvertiserContactFragment built from ContactArguments stored under the arg_arguments
 * extra, which createIntent writes on a clear-top intent. Starting this activity without that
 * extra makes createFragment throw IllegalArgumentException.
 */
package it.mivenia.android.ad.detail.advertiser.presentation

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import base.BaseActivity
import app.contact.ContactArguments
import app.main.BaseActivity.BaseActivityIntents

class ContactAdvertiserActivity : BaseActivity() {

    override fun createFragment(): Fragment {
        val arguments = intent?.getParcelableExtra<ContactArguments>("arg_arguments")
                ?: throw IllegalArgumentException("Invalid arguments provided")

        return AdvertiserContactFragment.Factory.newInstance(arguments, null);
    }

    companion object {
        fun createIntent(context: Context, args: ContactArguments): Intent {
            return BaseActivityIntents.newClearTopIntent(context, ContactAdvertiserActivity::class.java)
                    .putExtra("arg_arguments", args)
        }
    }
}
