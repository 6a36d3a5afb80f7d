/*
 * Reads the list type and the wait-for-sync flag from the launching intent and builds the
 * collection fragment with its toolbar shown, for the base activity to host.
 */
package it.mivenia.android.ad.collection.presentation

import androidx.fragment.app.Fragment

import it.mivenia.android.ad.collection.presentation.AdsListContainerFragment as CollectionFragment

import base.BaseActivity as SingleFragmentActivity

/**
 * Hosts a [CollectionFragment] modally as an activity.
 */
class ModalCollectionActivity : SingleFragmentActivity() {

    override fun createFragment(): Fragment {
        // When the intent carries no list type, -1 is passed to the fragment unchanged.
        val type = intent.getIntExtra("arg_ads_list_type", -1)
        val waitForSync = intent.getBooleanExtra("arg_wait_for_sync", false)

        return CollectionFragment.newInstance(
            adsListType = type,
            waitForSync = waitForSync,
            isToolbarVisible = true
        )
    }
}
