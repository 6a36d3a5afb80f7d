/*
 * Inflates and binds a listing card with a FrameLayout root: contact buttons, a nested content
 * binding, a gallery area of three images and a touch area, a main image, badges and labels, a
 * progress bar, a tag box and a pager. inflate creates the view_listing layout detached, attaches
 * it only when asked, and calls bind. bind looks up fifteen children in a fixed order, wraps two
 * of them in nested bindings, and throws on the first id that is absent, so an instance exists
 * only when every lookup succeeded.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import app.ui.binding.ImageContainerBinding;
import it.mivenia.android.search.results.presentation.SearchResultsContactButtonsLayout;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class ViewListingBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final SearchResultsContactButtonsLayout buttonsView;
    /**
     * Built from the content child by ViewListingContentBinding.bind, so that binding's own
     * lookups run inside the child during this class's bind.
     */
    public final ViewListingContentBinding content;
    public final FrameLayout galleryContainer;
    public final ImageView galleryImage1;
    public final ImageView galleryImage2;
    public final ImageView galleryImage3;
    /**
     * Typed as a plain View, so any view kind with this id is accepted.
     */
    public final View galleryTouchArea;
    public final FrameLayout imageContainer;
    public final ImageView mainImage;
    public final TextView newBadge;
    public final TextView newConstructionFlag;
    public final ProgressBar progressView;
    public final TextView statusLabel;
    /**
     * Not produced by a bind call but constructed directly around a single child; bind shows how
     * it is made.
     */
    public final ImageContainerBinding tagBox;
    public final ViewPager2 viewPager;

    public ViewListingBinding(FrameLayout rootView, SearchResultsContactButtonsLayout buttonsView, ViewListingContentBinding content, FrameLayout galleryContainer, ImageView galleryImage1, ImageView galleryImage2, ImageView galleryImage3, View galleryTouchArea, FrameLayout imageContainer, ImageView mainImage, TextView newBadge, TextView newConstructionFlag, ProgressBar progressView, TextView statusLabel, ImageContainerBinding tagBox, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.buttonsView = buttonsView;
        this.content = content;
        this.galleryContainer = galleryContainer;
        this.galleryImage1 = galleryImage1;
        this.galleryImage2 = galleryImage2;
        this.galleryImage3 = galleryImage3;
        this.galleryTouchArea = galleryTouchArea;
        this.imageContainer = imageContainer;
        this.mainImage = mainImage;
        this.newBadge = newBadge;
        this.newConstructionFlag = newConstructionFlag;
        this.progressView = progressView;
        this.statusLabel = statusLabel;
        this.tagBox = tagBox;
        this.viewPager = viewPager;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false so parent only shapes the LayoutParams; when attachToParent
     * is true parent must be non-null, since addView is called on it directly.
     */
    public static ViewListingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_listing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup searches view's descendants, and id is reassigned before every lookup so missing
     * reports the id that just failed. Nested bindings are made as soon as their child is found,
     * so any exception from ViewListingContentBinding.bind surfaces before gallery_container is
     * checked.
     */
    public static ViewListingBinding bind(View view) {
        int id;
        id = R.id.buttons_view;
        SearchResultsContactButtonsLayout buttonsView = ViewBindings.findChildViewById(view, id);
        if (buttonsView == null) {
            throw missing(view, id);
        }
        id = R.id.content;
        View contentView = ViewBindings.findChildViewById(view, id);
        if (contentView == null) {
            throw missing(view, id);
        }
        ViewListingContentBinding content = ViewListingContentBinding.bind(contentView);
        id = R.id.gallery_container;
        FrameLayout galleryContainer = ViewBindings.findChildViewById(view, id);
        if (galleryContainer == null) {
            throw missing(view, id);
        }
        id = R.id.gallery_image_1;
        ImageView galleryImage1 = ViewBindings.findChildViewById(view, id);
        if (galleryImage1 == null) {
            throw missing(view, id);
        }
        id = R.id.gallery_image_2;
        ImageView galleryImage2 = ViewBindings.findChildViewById(view, id);
        if (galleryImage2 == null) {
            throw missing(view, id);
        }
        id = R.id.gallery_image_3;
        ImageView galleryImage3 = ViewBindings.findChildViewById(view, id);
        if (galleryImage3 == null) {
            throw missing(view, id);
        }
        id = R.id.gallery_touch_area;
        View galleryTouchArea = ViewBindings.findChildViewById(view, id);
        if (galleryTouchArea == null) {
            throw missing(view, id);
        }
        id = R.id.image_container;
        FrameLayout imageContainer = ViewBindings.findChildViewById(view, id);
        if (imageContainer == null) {
            throw missing(view, id);
        }
        id = R.id.main_image;
        ImageView mainImage = ViewBindings.findChildViewById(view, id);
        if (mainImage == null) {
            throw missing(view, id);
        }
        id = R.id.new_badge;
        TextView newBadge = ViewBindings.findChildViewById(view, id);
        if (newBadge == null) {
            throw missing(view, id);
        }
        id = R.id.new_construction_flag;
        TextView newConstructionFlag = ViewBindings.findChildViewById(view, id);
        if (newConstructionFlag == null) {
            throw missing(view, id);
        }
        id = R.id.progress_view;
        ProgressBar progressView = ViewBindings.findChildViewById(view, id);
        if (progressView == null) {
            throw missing(view, id);
        }
        id = R.id.status_label;
        TextView statusLabel = ViewBindings.findChildViewById(view, id);
        if (statusLabel == null) {
            throw missing(view, id);
        }
        id = R.id.tag_box;
        View tagBoxView = ViewBindings.findChildViewById(view, id);
        if (tagBoxView == null) {
            throw missing(view, id);
        }
        // The tag box child is passed twice, once as View and once cast to ViewGroup, together
        // with the constant 2; the cast throws ClassCastException if that child is not a
        // ViewGroup.
        ImageContainerBinding tagBox = new ImageContainerBinding(2, tagBoxView, (ViewGroup) tagBoxView);
        id = R.id.view_pager;
        ViewPager2 viewPager = ViewBindings.findChildViewById(view, id);
        if (viewPager == null) {
            throw missing(view, id);
        }
        // The root must be a FrameLayout; this cast runs only after all fifteen lookups succeed.
        return new ViewListingBinding((FrameLayout) view, buttonsView, content, galleryContainer, galleryImage1, galleryImage2, galleryImage3, galleryTouchArea, imageContainer, mainImage, newBadge, newConstructionFlag, progressView, statusLabel, tagBox, viewPager);
    }

    /**
     * Builds the exception from the id's full resource name, looked up through view's Resources,
     * and leaves throwing to the caller.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
