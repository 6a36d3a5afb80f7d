/*
 * Binds FragmentObneVanBinding to the fragment's existing view, which must already exist.
 */
package it.mivenia.android.agency.presentation

import androidx.fragment.app.Fragment
import it.mivenia.android.core.databinding.FragmentObneVanBinding

class BindingFactory : Function1<Fragment, FragmentObneVanBinding> {
    override fun invoke(fragment: Fragment) =
        FragmentObneVanBinding.bind(fragment.requireView())
}
