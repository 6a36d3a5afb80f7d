/*
 * Hosts the map screen: createFragment copies the "ad" parcelable from the launching intent into a
 * new AdDetailMapFragment's arguments under the same key, passing null through if it is absent.
 */
package it.mivenia.android.ad.detail.map.presentation

import android.os.Bundle
import androidx.fragment.app.Fragment
import base.BaseActivity
import it.mivenia.android.ad.domain.model.Ad

class AdDetailMapActivity : BaseActivity() {
    override fun createFragment(): Fragment {
        val ad = intent.extras?.getParcelable<Ad>("ad")
        val fragment = AdDetailMapFragment()
        val bundle = Bundle()
        bundle.putParcelable("ad", ad)
        fragment.arguments = bundle
        return fragment
    }

    companion object
}
