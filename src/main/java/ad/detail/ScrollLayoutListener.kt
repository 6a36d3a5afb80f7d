/*
 * One-shot global layout listener that sets the ad detail scroll position after layout. If the map
 * section is initialized and expanded, it grows the map to the content root's height and animates
 * the content's scrollY to the fragment's computed offset over 150 ms. If the map is not expanded,
 * the section tabs scroll to the fragment's scroll target instead.
 */
package ad.detail

import android.animation.ObjectAnimator
import android.view.ViewTreeObserver
import androidx.core.widget.NestedScrollView
import app.ui.binding.AdMapSectionBinding
import it.mivenia.android.ad.detail.presentation.AdDetailFragment

internal class ScrollLayoutListener(
    private val viewTreeObserver: ViewTreeObserver,
    private val scrollView: NestedScrollView,
    private val mapBinding: AdMapSectionBinding,
    private val fragment: AdDetailFragment
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (mapBinding.mapSection.mapInitialized && mapBinding.mapSection.isExpanded) {
            fragment.binding.content.apply {
                if (mapSection.mapInitialized && mapSection.isExpanded) {
                    val height = root.height
                    mapSection.expandToHeight(height)
                    ObjectAnimator.ofInt(
                        fragment.binding.content.root,
                        "scrollY",
                        fragment.computeViewOffset(root.id)
                    )
                        .setDuration(150)
                        .start()
                }
            }
        }
        if (!mapBinding.mapSection.isExpanded) {
            fragment.binding.sectionTabs.scrollToSection(fragment.computeScrollTarget())
        }
        // Removing a listener from an observer that is no longer alive throws, so in that case the
        // scroll view's current observer is used instead.
        if (viewTreeObserver.isAlive) {
            viewTreeObserver.removeOnGlobalLayoutListener(this)
        } else {
            scrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }

}
