/*
 * Reads the ad id and the new-construction flag from the launching intent and hands them unchanged
 * to an AdGuaranteedFragment as its arguments, so the activity holds no screen logic of its own.
 */
package it.mivenia.android.ad.detail.guaranteed.presentation

import androidx.fragment.app.Fragment
import gc.AdGuaranteedFragment
import base.BaseActivity
import oo.Argument
import r2.ViewFinder

/**
 * Passes all the arguments to the [AdGuaranteedFragment] fragment so that we handle everything there.
 */
class AdGuaranteedActivity : BaseActivity() {
    override fun createFragment(): Fragment {
        // A missing ad id becomes an empty string rather than null, and a missing flag becomes
        // false.
        val adId = intent.getStringExtra("arg_ad_id") ?: ""
        val isNewConstruction = intent.getBooleanExtra("arg_is_new_construction", false)

        return AdGuaranteedFragment().apply {
            arguments = ViewFinder.createArguments(
                Argument("arg_ad_id", adId),
                Argument("arg_is_new_construction", isNewConstruction),
            )
        }
    }
}
