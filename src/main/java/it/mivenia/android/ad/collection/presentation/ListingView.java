/*
 * Android card view for one listing in a list. bind() fills the image area, the preview
 * thumbnails, the badges and the status label, the price and price-drop texts, and the save and
 * restore toggles, then hands a tracking event to the presenter. The image area is either a single
 * main image (sponsored or gallery-blocked listings) or a ViewPager2 carousel whose page index is
 * mapped to an image index. Settings such as viewMode, carouselEnabled, galleryBlocked,
 * noteEnabled and actionsViewMode are only read while binding, so they must be set before bind().
 * Clicks go to the AdViewListener, and lifecycle calls are forwarded to the presenter.
 */
package it.mivenia.android.ad.collection.presentation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import imaging.Images;

import com.google.android.material.button.MaterialButton;
import com.squareup.picasso.RequestCreator;

import config.Defaults;

import status.AdStatusUtils;

import adview.AdViewListener;
import adview.BaseListingView;
import adview.ListingActions;
import adview.ListingPagerAdapter;

import transform.CropTransform;

import it.mivenia.android.ad.detail.advertiser.presentation.AdDetailAdvertiserContactButtons;
import it.mivenia.android.ad.detail.summary.presentation.AdDetailInfoView;
import it.mivenia.android.domain.AppFeatures;
import it.mivenia.android.widget.AppPlaceholderTextView;

import java.util.ArrayList;
import java.util.HashMap;

import tracking.Tracker;

import lu.lorbevan.android.R;

import databinding.ViewListingBinding;

import text.TextStyles;

import mvp.ListingContract;
import mvp.ListingEvent;
import mvp.ListingPresenter;
import mvp.ViewTracker;

import gesture.SwipeUtils;

import styleable.BubbleStyleable;

import ui.RtlUtils;

import theme.ThemeColors;

import flags.VisibilityFlag;
import flags.VisibilityFlagOption;

import logging.Logger;

import resources.ResourceUtils;

import navigation.EntryPoint;

import typography.PriceStyle;

import model.Listing;

import actions.ListingAction;

import items.ListingFooter;
import items.ListingHeader;
import items.ListingMeta;
import items.ListingSummary;

import analytics.AdTrackingBuilder;

import events.AdEvent;

import carousel.CarouselItem;

public class ListingView extends BaseListingView implements View.OnClickListener, AdDetailAdvertiserContactButtons.OnContactItemClickListener, ListingActions, ListingContract {

    /**
     * Start padding in pixels for the info container. It comes from styled attribute index 2 or
     * from setInfoViewPaddingStart().
     */
    public int infoPaddingStart = 0;
    /**
     * Coordinates of the last ACTION_DOWN seen by onInterceptTouchEvent, used as the swipe origin
     * on later moves.
     */
    public float downX = 0, downY = 0;
    public boolean galleryBlocked = false;
    public boolean carouselEnabled = true;
    /**
     * Only mode 1 shows the preview thumbnails, the new badges and the status label during bind().
     */
    public int viewMode = 1;
    /**
     * Only mode 3 lets setAdStatus() change the visibility of the save, restore and note buttons.
     */
    public int actionsViewMode = 2;
    public boolean noteEnabled = false;
    /**
     * Image index of the selected carousel page, after the leading header page is removed. It is
     * -1 until a page is selected.
     */
    public int galleryPosition = -1;
    /**
     * Kept so that a later bind() can unregister the previous callback before adding a new one.
     */
    private ViewPager2.OnPageChangeCallback pageChangeCallback;
    public AdViewListener adViewListener;
    public Listing listing;
    /**
     * List position, passed into the ListingEvent built at the end of bind().
     */
    public Integer position;
    public final ViewListingBinding binding;
    public final ListingPresenter presenter;
    public final ViewTracker adStatusView;

    public ListingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The binding is inflated first because initAttributes() reaches into binding views.
        binding = ViewListingBinding.inflate(LayoutInflater.from(getContext()), this, true);
        presenter = new ListingPresenter(this, ThemeColors.getCurrent(), Defaults.DEFAULT_CONFIG, new Tracker());
        adStatusView = new ViewTracker(getContext());
        initAttributes(context, attrs);
    }

    public ListingView(Context context) {
        super(context);
        binding = ViewListingBinding.inflate(LayoutInflater.from(getContext()), this, true);
        presenter = new ListingPresenter(this, ThemeColors.getCurrent(), Defaults.DEFAULT_CONFIG, new Tracker());
        adStatusView = new ViewTracker(getContext());
        initAttributes(context, null);
    }

    /**
     * Thumbnails show images 1 to 3, because image 0 is the main image. For example, with three
     * URLs, images 1 and 2 are loaded and the third slot is cleared.
     */
    private void setGalleryPreview(final Listing listing) {
        if (carouselEnabled &&
                viewMode == 1 &&
                listing.visibilityFlag != null &&
                "isSky".equals(listing.visibilityFlag.getName()) &&
                listing.imageUrls.size() >= 2) {
            binding.galleryContainer.setVisibility(View.VISIBLE);

            Images.load(listing.imageUrls.get(1))
                    .into(binding.galleryImage1, null);

            binding.galleryImage1.setOnClickListener(this);
            if (listing.imageUrls.size() > 2) {
                Images.load(listing.imageUrls.get(2))
                        .into(binding.galleryImage2, null);

                binding.galleryImage2.setOnClickListener(this);
            } else {
                // Clearing both the drawable and the listener keeps a reused view from showing or
                // opening a thumbnail left over from an earlier listing.
                binding.galleryImage2.setImageDrawable(null);
                binding.galleryImage2.setOnClickListener(null);
            }
            if (listing.imageUrls.size() > 3) {
                Images.load(listing.imageUrls.get(3))
                        .into(binding.galleryImage3, null);

                binding.galleryImage3.setOnClickListener(this);
            } else {
                binding.galleryImage3.setImageDrawable(null);
                binding.galleryImage3.setOnClickListener(null);
            }
        } else {
            binding.galleryContainer.setVisibility(View.GONE);
        }
    }

    private void setNewConstructionFlag(Listing listing) {
        // The flag is shown only when the listing is new construction and not marked hidden.
        binding.newConstructionFlag.setVisibility(listing.newConstruction && !listing.newConstructionHidden ? View.VISIBLE : View.GONE);
    }

    private void setNewView(Listing listing) {
        if (listing.isNew) {
            binding.newBadge.setVisibility(View.VISIBLE);
            RtlUtils.flipForRtl(binding.newBadge);
        } else {
            binding.newBadge.setVisibility(View.GONE);
        }
    }

    private void setPriceTextStyle(PriceStyle.Variant style) {
        // The color resolved for the style variant is applied after the theme text color.
        int textColor = ResourceUtils.resolvePriceColor(getContext(), style);
        binding.content.priceText.setTextColor(ThemeColors.getTextColor(getContext()));
        TextStyles.setTextColor(binding.content.priceText, textColor);
    }

    @Override
    public void onResume() {
        presenter.resume();
    }

    @Override
    public void onPause() {
        presenter.pause();
    }

    @Override
    public void handleAction(ListingAction action) {
        adViewListener.onContactAction(action);
    }

    @Override
    public void trackEvent(String eventName) {
        adStatusView.trackEvent(eventName);
    }

    @Override
    public void setButtonsState(int state) {
        binding.buttonsView.setButtonsVisibilityState(state);
    }

    @Override
    public void showFilterOptions(ArrayList<ListingSummary> savedMapApartments, ListingEvent event) {
        ThemeColors.showFilterOptions(getContext(), savedMapApartments, event);
    }

    @Override
    public void onDestroy() {
        presenter.destroy();
    }

    @Override
    public void bindFooter(final ListingFooter footer, final ListingAction action, final ListingHeader header, final ListingMeta meta) {

    }

    @Override
    public void onDetached() {

    }

    /**
     * Reads styled attributes by index: 3 is gallery blocking (default false), 2 is the start
     * padding (default 0) and 0 is price visibility (default true). Without attributes the field
     * defaults remain. Padding and the subtitle margin are applied in both cases.
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, BubbleStyleable.ATTRS);
            galleryBlocked = a.getBoolean(3, false);
            infoPaddingStart = a.getDimensionPixelSize(2, 0);
            binding.content.priceContainer.setVisibility(a.getBoolean(0, true) ? View.VISIBLE : View.GONE);
            a.recycle();
        }

        updateInfoPadding();

        // The cast requires the subtitle's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)binding.content.subtitleText.getLayoutParams();
        layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dimen_8);
        binding.content.subtitleText.setLayoutParams(layoutParams);
    }

    /**
     * The contact buttons show only when the feature is on and the mode is 1 or 2. For example,
     * mode 0 or mode 3 hides them.
     */
    public final void updateButtonsVisibility(final int mode) {
        if (AppFeatures.instance.isButtonsVisible()) {
            if (mode == 1 || mode == 2) {
                binding.buttonsView.setVisibility(View.VISIBLE);
            } else {
                binding.buttonsView.setVisibility(GONE);
            }
        } else {
            binding.buttonsView.setVisibility(GONE);
        }
    }

    /**
     * Does nothing without a listener. The selected carousel index is reported only while the
     * pager has an adapter; otherwise 0 is stored on the listing.
     */
    public void notifyRootClick() {
        if (adViewListener != null) {
            int galleryPosition = 0;
            if ((ListingPagerAdapter) binding.viewPager.getAdapter() != null) {
                galleryPosition = this.galleryPosition;
            }
            listing.galleryPosition = galleryPosition;
            adViewListener.onAdClick(this, listing);
        }
    }

    public final void updateInfoPadding() {
        // Only the start padding changes; the top, end and bottom padding are read back and kept.
        binding.content.infoPaddingContainer.setPaddingRelative(
                infoPaddingStart,
                binding.content.infoPaddingContainer.getPaddingTop(),
                binding.content.infoPaddingContainer.getPaddingEnd(),
                binding.content.infoPaddingContainer.getPaddingBottom()
        );
    }

    @Override
    public void setSummary(ListingSummary summary) {
        Boolean showListingIdInCard = ResourceUtils.shouldShowListingId(getContext());
        presenter.bindSummary(summary, showListingIdInCard);
    }

    /**
     * Sets the checked state, the icon and the tint together, so the three always match the same
     * isChecked value.
     */
    public final void updateToggleButton(final boolean isChecked, final MaterialButton button, final Drawable activeIcon, final Drawable inactiveIcon, final int activeTintColor, final int inactiveTintColor) {
        button.setChecked(isChecked);

        button.setIcon(isChecked ? activeIcon : inactiveIcon);
        final int tintColor = isChecked ? activeTintColor : inactiveTintColor;
        button.setIconTint(ResourceUtils.getColorStateList(getContext(), tintColor));
    }

    /**
     * Checking restore first unchecks save; unchecking restore leaves save alone. The inner call
     * passes false, so it skips the cross-check and the recursion stops. Active and inactive tints
     * are the same color here, so only the icon changes.
     */
    public final void setRestoreChecked(final boolean isChecked) {
        if (isChecked) {
            if (binding.content.saveButton.isChecked()) {
                setSaveChecked(false);
            }
        }

        final int inactiveColorTint = ThemeColors.getInactiveTint(getContext());
        updateToggleButton(
                isChecked,
                binding.content.restoreButton,
                ResourceUtils.getDrawable(getContext(), R.drawable.ic_ripristina),
                ResourceUtils.getDrawable(getContext(), R.drawable.ic_bin_inactive),
                inactiveColorTint,
                inactiveColorTint
        );
    }

    /**
     * The mirror of setRestoreChecked(): checking save first unchecks restore, so both are never
     * checked together.
     */
    public final void setSaveChecked(final boolean isChecked) {
        if (isChecked) {
            if (binding.content.restoreButton.isChecked()) {
                setRestoreChecked(false);
            }
        }

        updateToggleButton(
                isChecked,
                binding.content.saveButton,
                ResourceUtils.getDrawable(getContext(), R.drawable.ic_save_filled),
                ResourceUtils.getDrawable(getContext(), R.drawable.ic_save_outlined),
                ThemeColors.getActiveTint(getContext()),
                ThemeColors.getInactiveTint(getContext())
        );
    }

    @Override
    public void showPriceVisible() {
        binding.content.priceContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void bind(final Listing listing, final Integer position) {
        this.listing = listing;
        this.position = position;

        // Reset here, then shown again only for a sponsored listing that has at least one image.
        binding.progressView.setVisibility(View.GONE);
        binding.content.sponsorBadge.setVisibility(View.GONE);

        if (listing.sponsored || galleryBlocked) {
            binding.viewPager.setVisibility(GONE);
            binding.buttonsView.setVisibility(GONE);

            binding.mainImage.setVisibility(View.VISIBLE);

            // Nothing is loaded unless the URL list exists and imageCount is positive.
            if (listing.imageUrls != null && listing.imageCount > 0) {
                // RGB_565 stores 2 bytes per pixel instead of 4, with no alpha channel.
                final RequestCreator requestCreator = Images.load(listing.imageUrls.get(0), true)
                        .config(Bitmap.Config.RGB_565);

                if (listing.sponsored) {
                    requestCreator.transform(new CropTransform());

                    binding.progressView.setVisibility(View.VISIBLE);
                    binding.content.sponsorBadge.setVisibility(View.VISIBLE);
                }

                requestCreator.into(binding.mainImage, null);
            }
        } else {
            binding.viewPager.setVisibility(View.VISIBLE);
            binding.mainImage.setVisibility(GONE);
            updateButtonsVisibility(viewMode);

            try {
                // The adapter adds a leading page when there are header items.
                final boolean skipFirst = !listing.headerItems.isEmpty();
                final ListingPagerAdapter adapter = new ListingPagerAdapter(listing, skipFirst, this);
                // Without this step, every bind() on a reused view would stack another page
                // callback on the pager.
                if (pageChangeCallback != null) {
                    binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
                }
                binding.viewPager.setAdapter(adapter);
                pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        // Maps a pager page to an image index. For example, with a leading page,
                        // page 3 becomes image 2, while pages 0 and 1 both map to 0.
                        if(skipFirst && position > 0) position = position - 1;
                        galleryPosition = position;
                        ListingView.this.listing.galleryPosition = position;
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        // When scrolling stops at index 0 with a leading page, the first child of
                        // the pager's internal RecyclerView is told it has settled, if it is a
                        // CarouselItem.
                        if(state == ViewPager2.SCROLL_STATE_IDLE && skipFirst && galleryPosition == 0) {
                            View v = binding.viewPager.getChildAt(0);
                            if(v instanceof RecyclerView) {
                                View v2 = ((RecyclerView)v).getChildAt(galleryPosition);
                                if(v2 instanceof CarouselItem) {
                                    ((CarouselItem)v2).onSettled();
                                }
                            }
                        }
                    }
                };
                binding.viewPager.registerOnPageChangeCallback(pageChangeCallback);

                // The reverse mapping: a stored image index of 2 selects page 3 when the leading
                // page exists. setCurrentItem(..., false) jumps without animation.
                int selectedPosition = listing.galleryPosition;
                if(skipFirst) {
                    selectedPosition = listing.galleryPosition + 1;
                }
                binding.viewPager.setCurrentItem(selectedPosition, false);
            } catch (Exception e) {
                // An exception while setting up the carousel is logged, and the rest of bind()
                // still runs.
                Logger.e("ListingView", e);
            }
        }

        setGalleryPreview(listing);
        // Badges and the status label appear only for non-sponsored listings in view mode 1; in
        // every other case all four are hidden, including the tag box.
        if (!listing.sponsored && viewMode == 1) {
            setNewView(listing);
            setNewConstructionFlag(listing);
            if (listing.visibilityFlag != null) {
                Context context = getContext();
                VisibilityFlag flag = listing.visibilityFlag;
                Listing.Label label = null;
                if (flag != null) {
                    String text = flag.getLabel();
                    // The theme label color is used unless the flag carries a "bgColor" option,
                    // whose value is parsed with Color.parseColor.
                    int color = ThemeColors.getLabelBackgroundColor(context);
                    Iterable<VisibilityFlagOption> options = flag.getOptions();
                    // A "bgColor" option overrides the default label background.
                    for (VisibilityFlagOption option : options) {
                        if ("bgColor".equals(option.getKey())) {
                            color = Color.parseColor(option.getValue());
                        }
                    }
                    label = new Listing.Label(text, color);
                }
                binding.statusLabel.setVisibility(View.VISIBLE);
                binding.statusLabel.setText(label.text);
                binding.statusLabel.setBackgroundColor(label.color);
            } else {
                binding.statusLabel.setVisibility(GONE);
            }
        } else {
            binding.newBadge.setVisibility(View.GONE);
            binding.newConstructionFlag.setVisibility(View.GONE);
            binding.tagBox.container.setVisibility(View.GONE);
            binding.statusLabel.setVisibility(View.GONE);
        }
        // setAdStatus() may read this.listing, which was assigned at the start of bind().
        setAdStatus(listing.status);
        binding.content.priceText.setText(listing.price);
        binding.content.detailsText.setText(listing.details);
        TextView subtitleView = binding.content.subtitleText;
        String subtitle = listing.subtitle;
        // An empty or null subtitle hides the row instead of showing blank text.
        if (!TextUtils.isEmpty(subtitle)) {
            subtitleView.setVisibility(VISIBLE);
            subtitleView.setText(subtitle);
        } else {
            subtitleView.setVisibility(GONE);
        }
        ((AdDetailInfoView) binding.content.infoContainer.infoView).setFeatures(listing.features);
        // The note row shows only when notes are enabled and the listing has a non-empty note.
        if (noteEnabled && !TextUtils.isEmpty(listing.note)) {
            binding.content.extraLabel.setVisibility(View.VISIBLE);
            binding.content.extraText.setText(listing.note);
        } else {
            binding.content.extraLabel.setVisibility(View.GONE);
        }

        // The price-drop block appears only when a previous price exists. The strike-through flag
        // is OR-ed in, so the other paint flags are kept.
        if (!TextUtils.isEmpty(listing.previousPrice)) {
            binding.content.priceDrop.container.setVisibility(View.VISIBLE);
            ((AppPlaceholderTextView) binding.content.priceDrop.oldPriceText).setText(listing.previousPrice);
            AppPlaceholderTextView oldPriceView = (AppPlaceholderTextView) binding.content.priceDrop.oldPriceText;
            oldPriceView.setPaintFlags(oldPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            ((AppPlaceholderTextView) binding.content.priceDrop.currentPriceText).setText(listing.priceVariation);
        } else {
            binding.content.priceDrop.container.setVisibility(View.GONE);
        }

        // The tracking event carries the listing id, category, tracking info and an "rty" extra
        // parameter, together with the list position.
        HashMap map = new HashMap<>();
        map.put("rty", listing.rty);
        AdTrackingBuilder obj = new AdTrackingBuilder();
        obj.setId(listing.id);
        obj.setCategory(listing.category);
        obj.setExtraParams(map);
        obj.setTrackingInfo(listing.trackingInfo);
        final ListingEvent event = new ListingEvent(obj, this.position, AdEvent.EventType.DEFAULT);
        presenter.bindEvent(event);
    }

    @Override
    public void hideBlacklistButton() {
        binding.content.restoreButton.setVisibility(View.GONE);
    }

    @Override
    public void handleLongAction(ListingAction action) {
        adViewListener.onContactLongAction(action);
    }

    /**
     * All clicks are ignored while no listener is set. Each thumbnail stores the same image index
     * it was loaded from in setGalleryPreview().
     */
    @Override
    public void onClick(View source) {
        if (adViewListener != null) {
            switch (source.getId()) {
                case R.id.root_container:
                    notifyRootClick();
                    break;

                case R.id.save_view:
                    adViewListener.onSaveClick(this, listing);
                    break;

                case R.id.blacklist_view:
                    adViewListener.onBlacklistClick(this, listing);
                    break;

                case R.id.edit_note_view:
                    adViewListener.onEditNoteClick(this, listing);
                    break;

                case R.id.gallery_image_1:
                    listing.galleryPosition = 1;
                    adViewListener.onAdClick(this, listing);
                    break;

                case R.id.gallery_image_2:
                    listing.galleryPosition = 2;
                    adViewListener.onAdClick(this, listing);
                    break;

                case R.id.gallery_image_3:
                    listing.galleryPosition = 3;
                    adViewListener.onAdClick(this, listing);
                    break;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Touch tracking runs only when touchMode is 0. The super result is always returned, so
        // this override only decides whether the parent may intercept.
        if(touchMode == 0) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                downY = ev.getY();
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                // Swipe directions 3 and 4 keep the parent from intercepting the gesture.
                int swipe = SwipeUtils.direction(downX, downY, ev.getX(), ev.getY());
                if (swipe == 3 || swipe == 4) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }

        return super.onInterceptTouchEvent(ev);
    }

    public void setActionsViewMode(int actionsViewMode) {
        this.actionsViewMode = actionsViewMode;
    }

    @Override
    public void setAdStatus(int status) {
        // Flag 4 is tested before flag 8, so a status with both is shown as saved. A status with
        // neither flag shows both buttons unchecked and hides the note button. In mode 3 this
        // branch reads listing.sponsored, so bind() must have set listing first.
        if (AdStatusUtils.hasFlag(4, status)) {
            setSaveChecked(true);

            if (actionsViewMode == 3) {
                binding.content.saveButton.setVisibility(View.VISIBLE);
                binding.content.noteButton.setVisibility((listing.sponsored || !noteEnabled) ? View.GONE : View.VISIBLE);
                binding.content.restoreButton.setVisibility(View.GONE);
            }
        } else if (AdStatusUtils.hasFlag(8, status)) {
            setRestoreChecked(true);

            if (actionsViewMode == 3) {
                binding.content.restoreButton.setVisibility(View.VISIBLE);
                binding.content.saveButton.setVisibility(View.GONE);
            }
        } else {
            binding.content.saveButton.setVisibility(View.VISIBLE);
            binding.content.restoreButton.setVisibility(View.VISIBLE);
            binding.content.noteButton.setVisibility(View.GONE);

            setSaveChecked(false);
            setRestoreChecked(false);
        }
    }

    @Override
    public void setAdViewClickListener(AdViewListener adViewListener) {
        this.adViewListener = adViewListener;
        // Listeners are attached only for a non-null listener; a null value just clears the field,
        // which onClick() checks.
        if(adViewListener != null) {
            binding.content.saveButton.setOnClickListener(this);
            binding.content.restoreButton.setOnClickListener(this);
            binding.content.noteButton.setOnClickListener(this);
            binding.galleryTouchArea.setOnClickListener(this);
            binding.buttonsView.setOnContactItemClickListener(this);
        }
    }

    @Override
    public void setCarouselEnabled(boolean carouselEnabled) {
        this.carouselEnabled = carouselEnabled;
    }

    public void setEntryPoint(final EntryPoint entryPoint) {
        presenter.entryPoint = entryPoint;
    }

    @Override
    public void setGalleryBlocked(boolean galleryBlocked) {
        this.galleryBlocked = galleryBlocked;
    }

    @Override
    public void setImageHeight(int height) {
        ViewGroup.LayoutParams layoutParams = binding.imageContainer.getLayoutParams();
        // When the container has no layout params yet, new LinearLayout params are created with
        // full width and the given height.
        if (layoutParams != null) {
            layoutParams.height = height;
        } else {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        }
        binding.imageContainer.setLayoutParams(layoutParams);
    }

    @Override
    public void setInfoViewPaddingStart(int paddingStart) {
        // The padding is applied to the view at once, not at the next bind().
        this.infoPaddingStart = paddingStart;
        updateInfoPadding();
    }

    public void setNoteEnabled(boolean noteEnabled) {
        this.noteEnabled = noteEnabled;
    }

    /**
     * Modes 1 and 2 show the price in the standard style, mode 0 hides it in the compact style,
     * and mode 3 hides it and disables notes. Any other value only updates the buttons. Other
     * parts depending on the mode change at the next bind().
     */
    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
        switch (viewMode) {
            case 2:
            case 1:
                binding.content.priceContainer.setVisibility(View.VISIBLE);
                setPriceTextStyle(PriceStyle.Variant.Standard.INSTANCE);
                break;
            case 0:
                binding.content.priceContainer.setVisibility(View.GONE);
                setPriceTextStyle(PriceStyle.Variant.Compact.INSTANCE);
                break;
            case 3:
                binding.content.priceContainer.setVisibility(View.GONE);
                setPriceTextStyle(PriceStyle.Variant.Standard.INSTANCE);
                setNoteEnabled(false);
                break;
        }

        updateButtonsVisibility(viewMode);
    }

    @Override
    public void trackScreen(String eventName) {
        adStatusView.trackScreen(eventName);
    }

    @Override
    public void animateBlacklistCheck() {
        // The save button starts at scale 0, gets its current checked state reapplied, then grows
        // back to full size over 400 ms with an overshoot tension of 3.
        binding.content.saveButton.setScaleX(0);
        binding.content.saveButton.setScaleY(0);

        setSaveChecked(binding.content.saveButton.isChecked());

        binding.content.saveButton.animate().scaleX(1).scaleY(1).setDuration(400).setInterpolator(new OvershootInterpolator(3));
    }
}
