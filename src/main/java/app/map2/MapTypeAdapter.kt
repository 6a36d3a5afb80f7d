/*
 * ArrayAdapter that shows each MapMode in a row, writing the string resource given by its
 * nameResId into the row's secondaryView.
 */
package app.map2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import it.mivenia.android.common.databinding.ItemMapTypeBinding
import map.MapMode

class MapTypeAdapter(context: Context?, resource: Int, objects: Array<MapMode>) : ArrayAdapter<MapMode>(context, resource, objects) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)

        // A recycled convertView is rebound rather than inflated again; new rows are inflated with
        // attachToRoot false because the list attaches them.
        val binding = if (convertView == null) {
            ItemMapTypeBinding.inflate(LayoutInflater.from(context), parent, false)
        } else {
            ItemMapTypeBinding.bind(convertView)
        }

        // getItem is nullable; the !! throws if no item exists at the position.
        binding.secondaryView.text = context.getString(item!!.nameResId)

        return binding.root
    }
}
