/*
 * Shows the onboarding header as a pager of static background images that follows the onboarding
 * page position. Construction reads the image resource ids from a typed array into
 * backgroundResIds. bindViews inflates the header layout into its stub and finds the ViewPager2,
 * and setupLayout then attaches an adapter over those ids, so bindViews must run first. showPage
 * only moves the pager and ignores the consent, country and language arguments.
 */
package onboarding2

import android.app.Activity
import android.content.res.TypedArray
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import analytics.braze.SearchUtils
import app.consent.UserConsentType
import app.ui.binding.ImageContainerBinding
import app.ui.resources.withTypedArray
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import it.mivenia.android.onboarding.presentation.OnBoardingActivity
import lu.lorbevan.android.R

class OnBoardingHeader(activity: OnBoardingActivity) : OnBoardingView {

    private val activity: Activity = activity

    /**
     * Callback given to withTypedArray; it fills the owning header's backgroundResIds with one
     * entry per array item.
     */
    private class BackgroundIdsLoader(private val header: OnBoardingHeader) :
        (TypedArray) -> Unit {

        override fun invoke(typedArray: TypedArray) {
            header.backgroundResIds = IntArray(typedArray.length())

            var index = 0
            while (index < typedArray.length()) {
                // An item that is not a resource reference yields 0 here.
                header.backgroundResIds[index] = typedArray.getResourceId(index, 0)
                index++
            }
        }
    }

    /**
     * One page per id; each page inflates the item layout and shows its id in the image view.
     */
    class BackgroundPagerAdapter(private val backgroundResIds: IntArray) :
        RecyclerView.Adapter<BackgroundPagerAdapter.ItemViewHolder>() {

        override fun getItemCount(): Int {
            return backgroundResIds.size
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            (holder.binding.imageView as ImageView).setImageResource(backgroundResIds[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.on_boarding_static_header_item,
                parent,
                false
            )
            // Fails fast with a NullPointerException naming the id when the item layout lacks the
            // image view.
            val imageView = SearchUtils.findChildViewById(R.id.on_boarding_static_header_item_image, view) as ImageView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.on_boarding_static_header_item_image)
                )
            return ItemViewHolder(ImageContainerBinding(view as FrameLayout, imageView))
        }

        class ItemViewHolder(val binding: ImageContainerBinding) :
            RecyclerView.ViewHolder(binding.container as FrameLayout)
    }

    /**
     * Filled during init, so it is ready before setupLayout builds the adapter.
     */
    lateinit var backgroundResIds: IntArray

    /**
     * Assigned only in bindViews; setupLayout and showPage fail if called before it.
     */
    lateinit var headerViewPager: ViewPager2

    init {
        lazy { R.layout.on_boarding_static_header }
        val resources = activity.resources
        // Load background images
        resources.withTypedArray(
            R.array.on_boarding_background,
            BackgroundIdsLoader(this)
        )
    }

    override fun bindViews() {
        // The stub is replaced by its layout on inflate, so this lookup works once per activity
        // view.
        val childStub: ViewStub = activity.findViewById(R.id.frame_on_boarding);
        childStub.layoutResource = R.layout.on_boarding_static_header;
        childStub.inflate();

        headerViewPager = activity.findViewById(R.id.on_boarding_static_header_viewpager)
    }

    override fun setupLayout() {
        headerViewPager.adapter = BackgroundPagerAdapter(backgroundResIds)
        // Swiping is off, so pages change only through showPage.
        headerViewPager.isUserInputEnabled = false
    }

    override fun showPage(
        position: Int,
        page: UserConsentType,
        countryKey: String,
        languageKey: String
    ) {
        // ViewPager2 clamps the position to its item range; with 3 images, position 5 shows the
        // last one.
        headerViewPager.setCurrentItem(position)
    }

    /**
     * This header keeps its images visible, so there is nothing to hide.
     */
    override fun hideImages() {
        // Do nothing
    }
}
