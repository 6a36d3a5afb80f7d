/*
 * Hosts a SurfaceFragment, passing the Consistency from the launching intent into the fragment's
 * arguments under the same "arg_consistency" key.
 */
package it.mivenia.android.ad.detail.surface.presentation

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import base.BaseActivity

import it.mivenia.android.ad.detail.surface.data.model.Consistency

import ad.detail.surface.SurfaceFragment

class SurfaceActivity : BaseActivity() {

    override fun createFragment(): Fragment {
        // getParcelableExtra yields null when the extra is absent, and that null is forwarded into
        // the bundle unchanged.
        val consistency = intent.getParcelableExtra<Consistency>("arg_consistency")
        val fragment: Fragment = SurfaceFragment()
        fragment.arguments = bundleOf("arg_consistency" to consistency)
        return fragment
    }
}
