/*
 * No-op binding callback passed to the map fragment's binding delegate.
 */
package it.mivenia.android.ad.detail.map.presentation

import androidx.viewbinding.ViewBinding

internal val BindingDestroyCallback: (ViewBinding) -> Unit = {}
