/*
 * Builds the agency map screen from the launching intent in one of two modes. When an Office extra
 * is present, the fragment gets that office and the entry point. Otherwise it gets a paged ad,
 * coordinates and a deep link URL. Each parcelable read uses the typed getParcelableExtra on API
 * 34 and later and the deprecated form below it.
 */
package it.mivenia.android.agency.presentation.map

import android.os.Build
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import advertiser.contact.PagedAd
import app.analytics2.EntryPoint
import base.BaseActivity
import app.model.Office

/**
 * Activity that will contain [AgencyMapFragment]
 */
class AgencyMapActivity : BaseActivity() {

    override fun createFragment(): Fragment {
        val agencyDetail = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            intent.getParcelableExtra(
                "AgencyMapActivity.ObneVan",
                Office::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Office>(
                "AgencyMapActivity.ObneVan"
            )
        }

        // The entry point may be null and is forwarded in both modes.
        val entryPoint: EntryPoint? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            intent.getParcelableExtra("AgencyMapActivity.EntryPoint", EntryPoint::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<EntryPoint>("AgencyMapActivity.EntryPoint")
        }

        // The office takes priority: when it is present, any ad, coordinate or deep link extras in
        // the intent are ignored.
        if (agencyDetail != null) {
            return AgencyMapFragment().apply {
                arguments = bundleOf(
                    "arg_agency_detail" to agencyDetail,
                    "arg_entry_point" to entryPoint
                )
            }
        } else {
            val pagedAd = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                intent.getParcelableExtra(
                    "AgencyMapActivity.PagedAd",
                    PagedAd::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<PagedAd>(
                    "AgencyMapActivity.PagedAd"
                )
            }

            // Absent latitude or longitude extras are passed on as 0.0, while the paged ad and the
            // deep link URL may be null.
            val latitude = intent.getDoubleExtra("AgencyMapActivity.Latitude", 0.0)
            val longitude = intent.getDoubleExtra("AgencyMapActivity.Longitude", 0.0)
            val deeplinkUrl = intent.getStringExtra("AgencyMapActivity.Ad.DeepLinkUrl")
            return AgencyMapFragment().apply {
                arguments = bundleOf(
                    "arg_paged_ad" to pagedAd,
                    "arg_latitude" to latitude,
                    "arg_longitude" to longitude,
                    "arg_deeplink_url" to deeplinkUrl,
                    "arg_entry_point" to entryPoint
                )
            }
        }
    }
}
