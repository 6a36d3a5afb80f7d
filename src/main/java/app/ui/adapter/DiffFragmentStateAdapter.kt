package app.ui.adapter

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * A FragmentStateAdapter whose pages are the current list of [differ]; a list submitted to it is
 * diffed with [diffCallback] and the pages change accordingly.
 */
abstract class DiffFragmentStateAdapter<T : Any>(
    activity: FragmentActivity,
    diffCallback: DiffUtil.ItemCallback<T>
) : FragmentStateAdapter(activity) {

    val differ: AsyncListDiffer<T> = AsyncListDiffer(this, diffCallback)

    override fun getItemCount(): Int = differ.currentList.size
}
