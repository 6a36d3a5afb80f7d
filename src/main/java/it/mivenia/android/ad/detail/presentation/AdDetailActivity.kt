/*
 * Starts a screen that hosts a single ad detail fragment in a FragmentContainerView. Callers build
 * the launch Intent with newIntent, which stores each argument under a companion key, and
 * initViews reads those same keys back and passes them to AdDetailFragment.newInstance. The
 * sliding detail activity reads these keys too, so renaming one means changing every reader. On
 * SDK 34 and above the ad, origin and entry point are read through helper objects instead of
 * getParcelableExtra.
 */
package it.mivenia.android.ad.detail.presentation

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.commit
import app.agency.map.EntryPointResolver
import app.agency.map.OriginResolver
import app.analytics2.EntryPoint
import app.intent.IntentExtras
import app.main.ViewBindingActivity
import app.search2.ListingsViewMode
import app.ui.binding.TwoFragmentBinding
import compat.IntentExtrasCompat
import core.view.ViewAnimator
import core.view.ViewSupport
import it.mivenia.android.ad.domain.model.Ad
import java.util.WeakHashMap
import lu.lorbevan.android.R

/**
 * Shows the detail of a single ad.
 */
open class AdDetailActivity : ViewBindingActivity<TwoFragmentBinding>() {

    /**
     * Keys and defaults shared by the Intent builder here and the readers in both detail
     * activities.
     */
    companion object IntentBuilder {
        const val AD_DETAIL = "ad_detail"
        const val AD_DETAIL_STATUS = "ad_detail_status"
        const val AD_DETAIL_NOTE = "ad_detail_note"
        const val AD_DETAIL_IMAGE_POSITION = "ad_detail_image_position"
        const val AD_DETAIL_DEEPLINK = "ad_detail_deeplink"
        const val AD_DETAIL_STUB_AD = "ad_detail_stub_ad"
        const val AD_DETAIL_PAGE_NUMBER = "ad_detail_page_number"
        const val AD_DETAIL_ORIGIN = "ad_detail_origin"
        /**
         * Default image position used when no position extra is present.
         */
        const val NONE = 0

        /**
         * Nullable Int arguments are stored as nullable extras. When status or position is null,
         * getIntExtra on the reading side returns its default instead: 1 for status and NONE for
         * position.
         */
        fun newIntent(
            context: Context,
            ad: Ad?,
            adStatus: Int? = null,
            adImagePosition: Int? = null,
            deepLink: String? = null,
            pageNumber: Int? = null,
            origin: ListingsViewMode? = null,
            entryPoint: EntryPoint?
        ): Intent {
            return Intent(context, AdDetailActivity::class.java).apply {
                putExtra(AD_DETAIL, ad)
                putExtra(AD_DETAIL_STATUS, adStatus)
                // The note is always written as null here, so this builder never opens a detail
                // with a note.
                putExtra(AD_DETAIL_NOTE, null as String?)
                putExtra(AD_DETAIL_IMAGE_POSITION, adImagePosition)
                putExtra(AD_DETAIL_DEEPLINK, deepLink)
                // Stub is always false from this builder.
                putExtra(AD_DETAIL_STUB_AD, false)
                // The cast picks the Parcelable overload of putExtra. The literal key must match
                // the one read back in initViews.
                putExtra("entry_point", entryPoint as Parcelable?)
                putExtra(AD_DETAIL_PAGE_NUMBER, pageNumber)
                putExtra(AD_DETAIL_ORIGIN, origin)
            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): TwoFragmentBinding {
        // Reads the shared animator map until the counter goes past 100
        do {
            val animatorMap: WeakHashMap<View, ViewAnimator> = ViewSupport.animatorMap
        } while (ViewSupport.Counter.next() <= 100)
        val view = inflater.inflate(R.layout.activity_ad_detail, null, false)
            ?: throw NullPointerException("rootView")
        // The layout root must be a FragmentContainerView or this cast throws. The same view fills
        // both binding fields.
        val container = view as FragmentContainerView
        return TwoFragmentBinding(container, container)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Runs only on a fresh start. After recreation the fragment manager restores the fragment
        // it already holds, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                add(
                    binding.secondaryFragment.id,
                    AdDetailFragment.newInstance(
                        ad = intent?.let {
                            if (Build.VERSION.SDK_INT >= 34) {
                                EntryPointResolver.readAd(it)
                            } else {
                                it.getParcelableExtra<Ad>(AD_DETAIL)
                            }
                        },
                        status = intent.getIntExtra(AD_DETAIL_STATUS, 1),
                        note = intent.getStringExtra(AD_DETAIL_NOTE),
                        position = intent.getIntExtra(AD_DETAIL_IMAGE_POSITION, NONE),
                        deeplink = intent.getStringExtra(AD_DETAIL_DEEPLINK),
                        stub = intent.getBooleanExtra(AD_DETAIL_STUB_AD, false),
                        page = IntentExtras.getIntegerExtra(intent, AD_DETAIL_PAGE_NUMBER),
                        origin = if (Build.VERSION.SDK_INT >= 34) {
                            OriginResolver.readOrigin(intent)
                        } else {
                            intent.getParcelableExtra<ListingsViewMode>(AD_DETAIL_ORIGIN)
                        },
                        entryPoint = if (Build.VERSION.SDK_INT >= 34) {
                            IntentExtrasCompat.getEntryPoint(intent) as EntryPoint?
                        } else {
                            intent.getParcelableExtra<EntryPoint>("entry_point")
                        },
                        isModal = false
                    ),
                    "AdDetailActivity"
                )
            }
        }
    }

    override fun initListeners(savedInstanceState: Bundle?) {
        // Empty
    }
}
