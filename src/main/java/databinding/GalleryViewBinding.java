/*
 * Holds a gallery's item counter, a ViewPager2 pager and a RecyclerView photo list together with
 * their root, which is typed as a plain View so any view kind can serve as root; only the
 * constructor sets these references.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;

public final class GalleryViewBinding implements ViewBinding {
    public final View rootView;
    public final TextView galleryItemsCounter;
    public final ViewPager2 galleryPager;
    public final RecyclerView galleryPhotoList;

    public GalleryViewBinding(View rootView, TextView galleryItemsCounter, ViewPager2 galleryPager, RecyclerView galleryPhotoList) {
        this.rootView = rootView;
        this.galleryItemsCounter = galleryItemsCounter;
        this.galleryPager = galleryPager;
        this.galleryPhotoList = galleryPhotoList;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
