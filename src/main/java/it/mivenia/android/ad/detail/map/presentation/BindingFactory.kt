/*
 * Creates the map fragment's binding from its already inflated root view; requireView throws if no
 * view exists yet.
 */
package it.mivenia.android.ad.detail.map.presentation

import androidx.fragment.app.Fragment
import it.mivenia.android.core.databinding.AdDetailMapFragmentBinding

internal val BindingFactory: (Fragment) -> AdDetailMapFragmentBinding =
    { fragment: Fragment ->
        AdDetailMapFragmentBinding.bind(fragment.requireView())
    }
