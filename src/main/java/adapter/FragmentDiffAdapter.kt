package adapter

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * A pager of fragments, one per item of type [T]; [diffCallback] tells two items apart.
 */
abstract class FragmentDiffAdapter<T : Any>(
    fragment: Fragment,
    val diffCallback: DiffUtil.ItemCallback<T>,
) : FragmentStateAdapter(fragment)
