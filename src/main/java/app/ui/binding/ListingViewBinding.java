/*
 * Holds the views of one listing card under a FrameLayout root: card container, contact buttons, a
 * nested ad detail binding, flag texts, a static image, and a gallery made of a ViewPager2, a
 * counter, three preview images and their layout. The class only stores references; filling them
 * and showing or hiding them happens in the code that uses this binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.card.MaterialCardView;
import it.mivenia.android.search.results.presentation.SearchResultsContactButtonsLayout;
import it.mivenia.android.widget.GalleryCounterView;
import androidx.viewbinding.ViewBinding;

public final class ListingViewBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final SearchResultsContactButtonsLayout adContactButtons;
    public final AdDetailBinding adDetail;
    public final MaterialCardView cardContainer;
    /**
     * Typed as plain View rather than ImageView, so only general View operations such as
     * visibility are available without a cast.
     */
    public final View expiredImageView;
    public final TextView flagNew;
    public final TextView flagView;
    public final FrameLayout galleryContainer;
    public final GalleryCounterView galleryCounterView;
    public final ImageView galleryImage1;
    public final ImageView galleryImage2;
    public final ImageView galleryImage3;
    public final ConstraintLayout galleryPreviewLayout;
    public final ViewPager2 galleryView;
    public final TextView newConstructionFlag;
    public final FrameLayout container;
    public final ImageView staticImageView;

    /**
     * Seventeen parameters are stored in order with no checks; several share a type (three
     * TextView, four ImageView, three FrameLayout), so a misordered call compiles and binds the
     * wrong views.
     */
    public ListingViewBinding(FrameLayout rootView, SearchResultsContactButtonsLayout adContactButtons, AdDetailBinding adDetail, MaterialCardView cardContainer, View expiredImageView, TextView flagNew, TextView flagView, FrameLayout galleryContainer, GalleryCounterView galleryCounterView, ImageView galleryImage1, ImageView galleryImage2, ImageView galleryImage3, ConstraintLayout galleryPreviewLayout, ViewPager2 galleryView, TextView newConstructionFlag, FrameLayout container, ImageView staticImageView) {
        this.rootView = rootView;
        this.adContactButtons = adContactButtons;
        this.adDetail = adDetail;
        this.cardContainer = cardContainer;
        this.expiredImageView = expiredImageView;
        this.flagNew = flagNew;
        this.flagView = flagView;
        this.galleryContainer = galleryContainer;
        this.galleryCounterView = galleryCounterView;
        this.galleryImage1 = galleryImage1;
        this.galleryImage2 = galleryImage2;
        this.galleryImage3 = galleryImage3;
        this.galleryPreviewLayout = galleryPreviewLayout;
        this.galleryView = galleryView;
        this.newConstructionFlag = newConstructionFlag;
        this.container = container;
        this.staticImageView = staticImageView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
