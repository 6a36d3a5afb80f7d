package mapsearch.state

import androidx.recyclerview.widget.RecyclerView

/** Recycler scroll listener that asks for more carousel items once dy reaches 5. */
internal class RecyclerScrollListener(private val fragment: MapSearchFragment) :
    (Int, Int, RecyclerView) -> Unit {
  override fun invoke(dx: Int, dy: Int, view: RecyclerView) {
    // Scrolls under 5 px and upward scrolls, with negative dy, never load more items.
    if (dy >= 5) {
      fragment.viewModel.loadCarousel()
    }
  }
}
