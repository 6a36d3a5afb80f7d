/*
 * Hosts the same ad detail fragment as AdDetailActivity, supplied through the createFragment
 * override, but marked modal. It reads the launch Intent with the keys defined on
 * AdDetailActivity, so the Intent it is started with must use those keys and the entry_point
 * literal. On SDK 34 and above the ad, origin and entry point come from the same helper objects
 * the other activity uses.
 */
package it.mivenia.android.ad.detail.presentation

import android.os.Build
import androidx.fragment.app.Fragment
import app.agency.map.EntryPointResolver
import app.agency.map.OriginResolver
import app.analytics2.EntryPoint
import base.BaseActivity
import app.intent.IntentExtras
import app.search2.ListingsViewMode
import compat.IntentExtrasCompat
import it.mivenia.android.ad.domain.model.Ad

/**
 * This represents ad detail but item of search result list can swipes to visit other ad.
 */
class AdDetailSlidingActivity : BaseActivity() {

    companion object {
        const val NONE = 0
    }

    override fun createFragment(): Fragment = AdDetailFragment.newInstance(
        ad = intent?.let {
            if (Build.VERSION.SDK_INT >= 34) {
                EntryPointResolver.readAd(it)
            } else {
                it.getParcelableExtra<Ad>(AdDetailActivity.AD_DETAIL)
            }
        },
        status = intent.getIntExtra(AdDetailActivity.AD_DETAIL_STATUS, 1),
        note = null,
        position = intent.getIntExtra(AdDetailActivity.AD_DETAIL_IMAGE_POSITION, NONE),
        deeplink = intent.getStringExtra(AdDetailActivity.AD_DETAIL_DEEPLINK),
        stub = intent.getBooleanExtra(AdDetailActivity.AD_DETAIL_STUB_AD, false),
        page = IntentExtras.getIntegerExtra(intent, AdDetailActivity.AD_DETAIL_PAGE_NUMBER),
        origin = if (Build.VERSION.SDK_INT >= 34) {
            OriginResolver.readOrigin(intent)
        } else {
            intent.getParcelableExtra<ListingsViewMode>(AdDetailActivity.AD_DETAIL_ORIGIN)
        },
        entryPoint = if (Build.VERSION.SDK_INT >= 34) {
            IntentExtrasCompat.getEntryPoint(intent) as EntryPoint?
        } else {
            intent.getParcelableExtra<EntryPoint>("entry_point")
        },
        isModal = true
    )
}
