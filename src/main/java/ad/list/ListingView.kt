/*
 * Shows one ad as a listing card: a swipeable image gallery, or a single static image when the ad
 * is expired or the gallery is blocked, plus price, address, detail rows, flags, a note, and save,
 * blacklist and contact actions. The mode and feature setters mostly store flags that setup reads,
 * so they take effect on the next setup call. setViewMode is the exception: it also restyles views
 * at once. Taps on child views go through onClick to the listener fields. Contact button taps go
 * to a ContactAdvertiserPresenter, which answers through the ContactSelectionView methods here to
 * pick phones, dial, copy numbers or pass ContactArguments to the message and book listeners.
 */
package ad.list

import app.media.UiUtils
import analytics.braze.SearchUtils
import advertiser.contact.ContactAdvertiserPresenter
import advertiser.contact.ContactSelectionView
import advertiser.contact.ContactAgencyRouter
import advertiser.contact.PagedAd
import advertiser.contact.PhoneActionHandler
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updatePaddingRelative
import androidx.viewpager2.widget.ViewPager2
import app.analytics2.EntryPoint
import app.contact.ContactArguments
import app.core2.stopAndReset
import app.search2.ListingsViewMode
import app.text.style.TextAppearance
import app.ui.binding.AdDetailBinding
import app.ui.binding.ListingViewBinding
import app.ui.ext.mirrorRotationIfRtl
import app.ui.model.AdUiModel
import app.ui.resources.dpToPx
import app.media.colorStateListOf
import app.media.createLinkedText
import app.media.getDrawableCompat
import app.media.isTablet
import app.media.resolveThemeAttr
import app.ui.util.findViewByIdRecursive
import app.ui.util.resolveColorBackground
import app.ui.util.resolveColorPrimary
import app.util.isNotNullOrEmpty
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.card.MaterialCardView
import gallery.loadImage
import gallery.loadImageWithCallback
import it.mivenia.android.ad.detail.advertiser.domain.model.Agency
import it.mivenia.android.ad.detail.advertiser.domain.model.Agent
import it.mivenia.android.ad.detail.advertiser.domain.model.LastMessagingThread
import it.mivenia.android.ad.detail.advertiser.domain.model.Phone
import it.mivenia.android.ad.detail.advertiser.presentation.AdDetailAdvertiserContactButtons
import it.mivenia.android.ad.detail.summary.presentation.AdDetailInfoView
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.media.image.ImageTouchHelper
import it.mivenia.android.search.results.presentation.SearchResultsContactButtonsLayout
import it.mivenia.android.widget.GalleryCounterView
import logging.Log2
import lu.lorbevan.android.R
import phones.showPhonesDialog
import java.util.ArrayList

/**
 * Acts as the click target for its own children, the contact button listener and the gallery
 * position callback, so every interaction funnels into the methods below.
 */
class ListingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ScrollableFrameLayout(context, attrs, 0), View.OnClickListener,
    AdDetailAdvertiserContactButtons.OnContactItemClickListener, OnPositionSelectedListener,
    ContactSelectionView {
    /**
     * Coordinates of the last ACTION_DOWN. onInterceptTouchEvent compares each later ACTION_MOVE
     * against them to classify the swipe direction.
     */
    private var downX = 0f
    private var downY = 0f

    /**
     * Read only by setup. When true, setup takes the same static-image path as an expired ad, even
     * for an active one.
     */
    private var galleryBlocked = false
    /**
     * Gates both the note text in setNoteView and the edit-note button in setAdStatus.
     * setViewMode(3) resets it to false.
     */
    private var noteEnabled = false
    /**
     * One of four conditions that setGalleryPreview checks before showing the thumbnail strip.
     */
    private var carouselEnabled = true

    /**
     * Only stops the user from swiping the pager. setup still moves it programmatically with
     * setCurrentItem.
     */
    fun setGalleryUserInputEnabled(enabled: Boolean) {
        with(views) {
            galleryView.isUserInputEnabled = enabled
        }
    }

    /**
     * The height is in pixels. Existing layout params are modified in place so their other
     * attributes survive. New LinearLayout params are created only when the container has none
     * yet.
     */
    fun setImageHeight(height: Int) {
        with(views) {
            val containerParams = if (galleryContainer.layoutParams != null) {
                galleryContainer.layoutParams.apply {
                    this.height = height
                }
            } else {
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            }
            galleryContainer.layoutParams = containerParams
        }
    }

    /**
     * Built once in init from the inflated layout. Every method here reaches child views through
     * it.
     */
    val views: ListingViewBinding
    /**
     * Holds this view as its ContactSelectionView. setup replaces its pagedAd and the call
     * presenter's ad for each bound ad.
     */
    private val presenter: ContactAdvertiserPresenter
    private val callHelper: PhoneActionHandler

    /**
     * Read by setup and updateContactButtons. Mode 1 enables the unread highlight, the flags and
     * the preview strip. Modes 1 and 2 show the contact buttons.
     */
    private var viewMode = 1

    /**
     * Only the value 3 changes which of the save, blacklist and edit-note buttons setAdStatus
     * shows.
     */
    private var actionsViewMode = 2

    var selectedIndex = -1

    /**
     * Kept so the next setup can unregister the previous callback. Without that, a reused view
     * would collect callbacks that still react to earlier ads.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    /**
     * Set the view mode of this view.
     *
     * @param mode The view mode to apply.
     */
    fun setViewMode(mode: Int) {
        // Stored first so that later setup and updateContactButtons calls see the new mode.
        viewMode = mode
        with(views) {
            when (mode) {
                // Modes 1 and 2 show the action button row and use the larger Title1 price style.
                1,
                2,
                -> {
                    adDetail.btnContainer.visibility = View.VISIBLE
                    setPriceTextStyle(TextAppearance.TextStyleType.Title1Style.instance)
                }

                // Mode 0 is compact. It hides the buttons, uses Title2 for the price, drops the
                // card's compat padding and margins, and zeroes only the start padding of the info
                // container. Switching to another mode does not undo these layout changes.
                0 -> {
                    adDetail.btnContainer.visibility = View.GONE
                    setPriceTextStyle(TextAppearance.TextStyleType.Title2Style.instance)
                    cardContainer.useCompatPadding = false
                    cardContainer.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                    ).also {
                        it.setMargins(0, 0, 0, 0)
                    }
                    adDetail.infoContainer.updatePaddingRelative(
                        start = 0,
                        bottom = adDetail.infoContainer.paddingBottom,
                        end = adDetail.infoContainer.paddingEnd,
                        top = adDetail.infoContainer.paddingTop,
                    )
                }

                // Clearing noteEnabled here means setNoteEnabled(true) must be called after
                // setViewMode(3) for notes to show.
                3 -> {
                    adDetail.btnContainer.visibility = View.GONE
                    setPriceTextStyle(TextAppearance.TextStyleType.Title1Style.instance)
                    noteEnabled = false
                }
            }
        }
    }

    /**
     * The presenter and its nested call presenter receive the same entry point, so the message
     * flow and the call flow report the same origin.
     */
    fun setEntryPoint(point: EntryPoint) {
        presenter.entryPoint = point
        presenter.callPresenter.entryPoint = point
    }

    fun setOnListingViewClickListener(listener: OnListingViewClickListener?) {
        listingViewClickListener = listener
    }

    var listingViewClickListener: OnListingViewClickListener? = null
    var galleryImageSelectedListener: OnGalleryImageSelectedListener? = null

    fun setOnGalleryImageSelectedListener(listener: OnGalleryImageSelectedListener?) {
        galleryImageSelectedListener = listener
    }

    var swipeUpListener: OnSwipeUpListener? = null

    fun setOnSwipeUpListener(listener: OnSwipeUpListener?) {
        swipeUpListener = listener
    }

    /**
     * Enable the gallery preview images.
     */
    fun setCarouselEnabled(enabled: Boolean) {
        carouselEnabled = enabled
    }

    /**
     * Set the gallery view blocked, displaying a static image instead of the gallery.
     *
     * @param blocked True to block gallery.
     */
    fun setGalleryBlocked(blocked: Boolean) {
        galleryBlocked = blocked
    }

    /**
     * Set the actions view mode.
     *
     * @param mode The actions view mode.
     */
    fun setActionsViewMode(mode: Int) {
        actionsViewMode = mode
    }

    fun getActionsViewMode(): Int = actionsViewMode

    fun setOnSaveClickListener(listener: OnSaveClickListener?) {
        saveClickListener = listener
    }

    var saveClickListener: OnSaveClickListener? = null

    fun setOnBlacklistClickListener(listener: OnBlacklistClickListener?) {
        blacklistClickListener = listener
    }

    var blacklistClickListener: OnBlacklistClickListener? = null

    fun setOnEditNoteClickListener(listener: OnEditNoteClickListener?) {
        editNoteClickListener = listener
    }

    var editNoteClickListener: OnEditNoteClickListener? = null

    /**
     * Enable notes for this view.
     *
     * @param enabled true if note is enabled.
     */
    fun setNoteEnabled(enabled: Boolean) {
        noteEnabled = enabled
    }

    fun getNoteEnabled(): Boolean = noteEnabled

    override fun onClick(view: View) {
        // The root container opens position 0. Thumbnails 1 to 3 report the index they were loaded
        // from, since setGalleryPreview loads imageList[1], [2] and [3] into them. Save, blacklist
        // and edit-note clicks only reach their listener if one is set.
        when (view.id) {
            R.id.root_container -> onPositionSelected(0)

            R.id.save_view -> saveClickListener?.onSaveClick(view)

            R.id.blacklist_view -> blacklistClickListener?.onBlacklistClick(view)

            R.id.edit_note_view -> editNoteClickListener?.onEditNoteClick(view)

            R.id.gallery_image_1 -> onPositionSelected(1)

            R.id.gallery_image_2 -> onPositionSelected(2)

            R.id.gallery_image_3 -> onPositionSelected(3)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Applies only when the inherited scrollingMode is 0. In that mode a horizontal drag makes
        // the parent stop intercepting, so the pager receives the swipe. Any other direction gives
        // the parent back control for vertical scrolling.
        if (scrollingMode == 0) {
            // Keeps horizontal swipes for the gallery pager instead of the parent.
            if (ev.action == MotionEvent.ACTION_DOWN) {
                downX = ev.x
                downY = ev.y
            } else if (ev.action == MotionEvent.ACTION_MOVE) {
                val swipeDirection = ImageTouchHelper.resolveSwipeDirection(
                    downX,
                    downY,
                    ev.x,
                    ev.y,
                )
                if (swipeDirection == ImageTouchHelper.SwipeDirection.LEFT ||
                    swipeDirection == ImageTouchHelper.SwipeDirection.RIGHT
                ) {
                    parent.requestDisallowInterceptTouchEvent(true)
                } else {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }

        // Touch events are never consumed here. The return value always comes from the superclass.
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Set the saved state of the save button.
     *
     * @param animated true to set the ad as saved.
     * @param animation true to play the save animation.
     */
    fun setSaveAnimated(animated: Boolean, animation: Boolean) {
        // Saving and blacklisting are mutually exclusive, so marking the ad saved first unchecks
        // the blacklist. Unsaving stops the Lottie child at index 0, seeks it to the save view's
        // frame and clears played, so the next save plays the animation again.
        with(views) {
            if (animated && adDetail.blacklistView.isChecked) {
                setBlacklistChecked(false)
            }
            adDetail.saveView.run {
                if (animated) {
                    playAnimation(animation)
                } else {
                    val child = getChildAt(0)
                    (child as? LottieAnimationView)?.let { lottieView ->
                        lottieView.stopAndReset()
                        // The frame comes from the enclosing saveView, because this line runs
                        // inside saveView.run.
                        lottieView.setFrame(frame)
                    }
                    played = false
                }
            }
        }
    }

    /**
     * The mirror of setSaveAnimated. It swaps the icon between the circular-arrow (checked) and
     * bin (unchecked) drawables and re-applies the interactive tint on every call.
     */
    fun setBlacklistChecked(checked: Boolean) {
        with(views) {
            // Unsaving calls setSaveAnimated(false, false). That call skips its blacklist branch,
            // so the two methods do not recurse into each other.
            if (checked && adDetail.saveView.played) {
                setSaveAnimated(false, false)
            }
            val color = SearchUtils.resolveColorInteractive(context)
            with(adDetail.blacklistView) {
                val iconCheck = this@ListingView.context.getDrawableCompat(R.drawable.ic_circular_arrow_left)
                val iconUncheck =
                    this@ListingView.context.getDrawableCompat(R.drawable.ic_bin_action_inactive)
                this.isChecked = checked
                icon = if (checked) iconCheck else iconUncheck
                iconTint = colorStateListOf(color)
            }
        }
    }

    fun setOnMessageAdvertiserListener(listener: OnMessageAdvertiserListener) {
        this.onMessageAdvertiserListener = listener
    }

    /**
     * Invoked from showContactFailure with the ContactArguments the presenter built.
     */
    private var onMessageAdvertiserListener: OnMessageAdvertiserListener? = null

    fun setOnCallAdvertiserClickListener(listener: OnCallAdvertiserClickListener) {
    }

    fun setOnBookAdvertiserListener(listener: OnBookAdvertiserListener) {
        this.onBookAdvertiserListener = listener
    }

    /**
     * Invoked from showContactArguments.
     */
    private var onBookAdvertiserListener: OnBookAdvertiserListener? = null

    /**
     * Set the parameters for this view.
     *
     * @param ad     The ad to be displayed.
     * @param position The position of this result in the result set.
     */
    fun setup(ad: AdUiModel, position: Int) {
        // The order matters. First the gallery or static image is set up, then the preview, flags,
        // status, price and text, and the presenter is refreshed last. A reused view resets every
        // part it touches, so nothing from a previous ad remains.
        with(views) {
            expiredImageView.visibility = View.GONE
            adDetail.expiredInfoView.visibility = View.GONE
            val galleryCounterView = galleryCounterView
            val staticImageView = staticImageView
            val galleryView = galleryView
            // Expired or blocked ads hide the pager, the counter and the contact buttons. The
            // first image loads only when imagesCount > 0, through ExpiredAdImageBinder, which
            // receives the ad and the binding.
            if (ad.isExpired || galleryBlocked) {
                galleryCounterView.visibility = View.GONE
                galleryView.visibility = View.GONE
                adContactButtons.visibility = View.GONE
                staticImageView.visibility = View.VISIBLE
                if (ad.imagesCount > 0) {
                    staticImageView.loadImageWithCallback(
                        ad.imageList[0],
                        true,
                        ExpiredAdImageBinder(ad, views),
                    )
                }
            } else {
                galleryView.visibility = View.VISIBLE
                staticImageView.visibility = View.GONE
                updateContactButtons(ad, viewMode)
                // Any exception while building the adapter or configuring the pager is logged at
                // debug level, and the rest of setup still runs.
                try {
                    // Configure gallery counter view.
                    val hasImageMap = !ad.mapObjects.isEmpty()
                    val imageAdapter = ImageCarouselAdapter(
                        ad,
                        hasImageMap,
                        context.isTablet(),
                        true,
                        this@ListingView,
                    )
                    with(galleryView) {
                        adapter = imageAdapter
                        // The previous callback is removed before a new one is registered, so
                        // exactly one callback is active per bound ad.
                        pageChangeCallback?.let { unregisterOnPageChangeCallback(it) }
                        pageChangeCallback = GalleryPageChangeListener(this@ListingView, hasImageMap)
                        registerOnPageChangeCallback(pageChangeCallback!!)
                        val currentPosition = ad.currentImagePosition
                        // With a map item present, a stored position 0 opens on item 1, the first
                        // photo. A stored position of 3 stays 3. Without a map item, the stored
                        // position is used as is.
                        val startPosition = if (currentPosition == 0 && hasImageMap) 1 else currentPosition
                        setCurrentItem(startPosition, false)
                        // Example: 6 adapter items with a map item gives a counter total of 5.
                        // Without a map item, 6 items gives 6.
                        val totalImages =
                            if (hasImageMap) imageAdapter.itemCount - 1 else imageAdapter.itemCount
                        galleryCounterView.visibility = View.VISIBLE
                        galleryCounterView.imagesCount = totalImages
                        // The counter gets the stored position, not the adjusted start position.
                        galleryCounterView.updateCounter(currentPosition)
                    }
                } catch (ex: Exception) {
                    Log2.d("ListingView", ex)
                }
            }

            setGalleryPreview(ad)
            updateContactButtons(ad, viewMode)
            // The unread highlight applies only in mode 1. Unread ads get the unread background, a
            // 20dp bottom margin on this view and a dimen_16 top margin on the card. Read ads get
            // the theme background and a dimen4 top margin.
            if (viewMode == 1) {
                // Highlight unread ads.
                if (ad.isUnread) {
                    container.background = context.getDrawableCompat(R.drawable.bg_listing_unread)
                    (layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = dpToPx(20)
                    (cardContainer.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                        resources.getDimensionPixelSize(R.dimen.dimen_16)
                } else {
                    container.setBackgroundColor(context.resolveColorBackground())
                    (cardContainer.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                        resources.getDimensionPixelSize(R.dimen.dimen4)
                }
            }

            // The new, new-construction and custom flags all appear only for active ads in mode 1.
            if (ad.isExpired || viewMode != 1) {
                flagNew.visibility = View.GONE
                newConstructionFlag.visibility = View.GONE
                flagView.visibility = View.GONE
            } else {
                // Configure the New flag if ad is new.
                setNewView(ad)
                setNewConstructionFlag(ad)

                // Configure custom flag.
                val visibilityFlag = ad.visibilityFlag?.let { feature ->
                    feature.label?.let { label ->
                        var flagColor = context.resolveColorPrimary()
                        feature.opt.forEach { opt ->
                            if ("bgColor" == opt.label) {
                                flagColor = Color.parseColor(opt.value)
                            }
                        }
                        AdUiModel.VisibilityFlag(label, flagColor)
                    }
                }

                if (visibilityFlag != null) {
                    with(flagView) {
                        visibility = View.VISIBLE
                        text = visibilityFlag.label
                        // The flag background is the shared flag drawable, tinted with the
                        // resolved colour.
                        background = UiUtils.getTintedDrawable(context, 
                            R.drawable.bg_visibility_flag,
                            visibilityFlag.color,
                        )
                    }
                } else flagView.visibility = View.GONE
            }

            setAdStatus(ad)

            setPrice(ad.price)
            adDetail.typology.text = ad.typology
            // The address row collapses when the address is null or empty, instead of showing a
            // blank line.
            if (ad.address.isNotNullOrEmpty()) {
                adDetail.addressView.run {
                    visibility = View.VISIBLE
                    text = ad.address
                }
            } else adDetail.addressView.visibility = View.GONE

            (adDetail.details.infoView as AdDetailInfoView).showDetails(ad.detailInfoList)
            // Notes need both the noteEnabled flag and non-empty note text.
            setNoteView(ad)

            setDiscountedPriceView(ad)
            // setup requires the model to carry its source Ad. A null here throws before any
            // presenter state changes.
            val sourceAd: Ad = ad.ad!!
            // The list position is wrapped together with the ad, so the contact flows can report
            // which result was contacted.
            val pagedAd = PagedAd(
                sourceAd,
                position,
                ListingsViewMode.ListMode,
            )
            presenter.pagedAd = pagedAd
            // The contact mode is resolved from the presenter's ad and pushed to
            // presenter.view.selectPhone, which sets the contact buttons' visibility state.
            val contactMode = presenter.navigator.resolveContactMode(presenter.ad)
            presenter.view.selectPhone(contactMode)
            presenter.callPresenter.ad = sourceAd
            // Clears any phone chosen for a previous ad, so a reused view cannot call the wrong
            // number.
            presenter.callPresenter.selectedPhone = null
        }
    }

    /**
     * Saved takes priority over blacklisted. Action mode 3 shows only the action that matches the
     * state, plus edit-note for saved, active ads when notes are enabled. In other modes the saved
     * and blacklisted branches only update the toggle states. Ads with neither state show both
     * toggles reset and hide edit-note.
     */
    private fun setAdStatus(ad: AdUiModel) {
        with(views) {
            when {
                ad.isSaved() -> {
                    setSaveAnimated(true, false)
                    if (actionsViewMode == 3) {
                        adDetail.saveView.visibility = View.VISIBLE
                        adDetail.editNoteView.visibility =
                            if (!ad.isExpired && noteEnabled) View.VISIBLE else View.GONE
                        adDetail.blacklistView.visibility = View.GONE
                    }
                }

                ad.isBlacklisted() -> {
                    setBlacklistChecked(true)
                    if (actionsViewMode == 3) {
                        adDetail.blacklistView.visibility = View.VISIBLE
                        adDetail.saveView.visibility = View.GONE
                        adDetail.editNoteView.visibility = View.GONE
                    }
                }

                else -> {
                    adDetail.saveView.visibility = View.VISIBLE
                    adDetail.blacklistView.visibility = View.VISIBLE
                    adDetail.editNoteView.visibility = View.GONE
                    setSaveAnimated(false, false)
                    setBlacklistChecked(false)
                }
            }
        }
    }

    /**
     * The discount block appears only when the discount is non-empty. It shows the start price
     * next to the discount.
     */
    private fun setDiscountedPriceView(ad: AdUiModel) {
        val discountedPriceView = views.adDetail.discountedPrice
        if (ad.discount.isNotNullOrEmpty()) {
            discountedPriceView.visibility = View.VISIBLE
            discountedPriceView.setStartPrice(ad.startPrice)
            discountedPriceView.setDiscountPrice(ad.discount)
        } else {
            discountedPriceView.visibility = View.GONE
        }
    }

    /**
     * Shown only when the carousel is enabled, the view mode is 1, the flag key is "isSky" and
     * there are at least two images. Image 0 is already the main gallery image, so thumbnails
     * start at index 1. Example: with 3 images, thumbnails 1 and 2 load and thumbnail 3 is cleared
     * and made unclickable.
     */
    private fun setGalleryPreview(ad: AdUiModel) = with(views) {
        val shouldBeDisplayed = carouselEnabled &&
            viewMode == 1 &&
            ad.visibilityFlag?.key == "isSky" &&
            ad.imageList.size >= 2

        if (shouldBeDisplayed) {
            val imageList = ad.imageList
            galleryPreviewLayout.visibility = View.VISIBLE
            galleryImage1.loadImage(imageList[1])
            galleryImage1.setOnClickListener(this@ListingView)
            if (imageList.size > 2) {
                galleryImage2.loadImage(imageList[2])
                galleryImage2.setOnClickListener(this@ListingView)
            } else {
                galleryImage2.setImageDrawable(null)
                galleryImage2.setOnClickListener(null)
            }

            if (imageList.size > 3) {
                galleryImage3.loadImage(imageList[3])
                galleryImage3.setOnClickListener(this@ListingView)
            } else {
                galleryImage3.setImageDrawable(null)
                galleryImage3.setOnClickListener(null)
            }
        } else {
            galleryPreviewLayout.visibility = View.GONE
        }
    }

    /**
     * A new-construction ad can still hide its badge through shouldHideNcBadge.
     */
    private fun setNewConstructionFlag(ad: AdUiModel) = with(views) {
        newConstructionFlag.visibility =
            if (ad.isNewConstruction && !ad.shouldHideNcBadge) View.VISIBLE else View.GONE
    }

    /**
     * The new flag is mirrored in right-to-left layouts so it points the right way.
     */
    private fun setNewView(ad: AdUiModel) = with(views) {
        with(flagNew) {
            if (ad.isAdNew) {
                visibility = View.VISIBLE
                mirrorRotationIfRtl()
            } else {
                visibility = View.GONE
            }
        }
    }

    private fun setNoteView(ad: AdUiModel) {
        // An early return hides the container when notes are disabled or the note is null or
        // empty, so text from a previous ad is never shown.
        if (!noteEnabled || !ad.note.isNotNullOrEmpty()) {
            with(views.adDetail) {
                noteViewContainer.visibility = View.GONE
            }
            return
        }

        with(views.adDetail) {
            noteViewContainer.visibility = View.VISIBLE
            note.text = ad.note
        }
    }

    /**
     * When the price begins with the localized currency string R.string.da, it is split into that
     * prefix and the rest, and createLinkedText combines them in Title1 style. Any other price
     * string is shown unchanged.
     */
    private fun setPrice(price: String) {
        val currencyDa = context.getString(R.string.da)
        if (price.startsWith(currencyDa)) {
            // Example: if the price is the currency string followed by " 100", the rest passed on
            // is " 100".
            val priceCurrencyRemoved = price.substring(currencyDa.length)
            views.adDetail.price.text = createLinkedText(
                context,
                currencyDa,
                priceCurrencyRemoved,
                TextAppearance.TextStyleType.Title1Style.instance,
            )
        } else {
            views.adDetail.price.text = price
        }
    }

    /**
     * The presenter's contact result is forwarded to the message listener, if one is set.
     */
    override fun showContactFailure(arguments: ContactArguments) {
        onMessageAdvertiserListener?.onMessageAdvertiser(arguments)
    }

    /**
     * Forwards the presenter's payload to the book listener, if one is set.
     */
    override fun showContactArguments(payload: ContactArguments) {
        onBookAdvertiserListener?.onBookAdvertiser(payload)
    }

    override fun showMessagingThread(
        thread: LastMessagingThread,
        arguments: ContactArguments,
        agency: Agency?,
        agent: Agent?,
    ) {
    }

    /**
     * The colour is applied after the text appearance, because setTextAppearance can replace the
     * text colour.
     */
    private fun setPriceTextStyle(style: TextAppearance.TextStyleType) {
        with(views.adDetail) {
            price.setTextAppearance(context.resolveThemeAttr(style.attrRes))
            price.setTextColor(SearchUtils.resolveColorOnSurfaceHighContrast(context))
        }
    }

    /**
     * Update the contact buttons visibility.
     *
     * @param viewVisibilityState The current view mode.
     */
    fun updateContactButtons(ad: AdUiModel, viewVisibilityState: Int) = with(views) {
        // Contact buttons are hidden when contact is disabled app-wide, the ad has expired or it
        // has no agency. In that case the address row gets a dimen_16 bottom margin to close the
        // gap. Otherwise they show only in states 1 and 2.
        val enableContact = AppProvider.getInstance().isContactEnabled
        if (!enableContact || ad.isExpired || ad.agency == null) {
            adContactButtons.visibility = View.GONE
            // Update layout params.
            adDetail.addressView.run {
                with(layoutParams as ConstraintLayout.LayoutParams) {
                    bottomMargin = resources.getDimensionPixelSize(R.dimen.dimen_16)
                    // Assigning the modified params back makes the view request a new layout with
                    // the new margin.
                    layoutParams = this
                }
            }
        } else {
            adContactButtons.visibility = if (viewVisibilityState == 1 || viewVisibilityState == 2) {
                View.VISIBLE
            } else View.GONE
        }
    }

    /**
     * Called by the presenter with the contact mode that setup resolved. It decides which contact
     * buttons the layout shows.
     */
    override fun selectPhone(type: Int) {
        views.adContactButtons.buttonsVisibilityState = type
    }

    override fun onCallClick() {
        // The call, message and book-visit taps are delegated to the presenter, which reports back
        // through the show methods.
        presenter.callAgency()
    }

    override fun dialNumber(number: String) {
        callHelper.dialNumber(number)
    }

    override fun copyNumber(number: String) {
        callHelper.copyNumber(number)
    }

    override fun showPhone(phone: Phone) {
        // The telephony check lets the call presenter decide how to act on a device that cannot
        // place calls.
        val hasTelephony = context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
        presenter.callPresenter.callPhone(phone, hasTelephony)
    }

    override fun onMessageClick() {
        presenter.contactAdvertiser()
    }

    override fun onBookVisitClick() {
        presenter.sendMessage()
    }

    override fun clearSelection() = Unit

    /**
     * Clicks in the card and gallery positions all arrive here and are forwarded with this view,
     * so the listener can tell which card was tapped.
     */
    override fun onPositionSelected(index: Int) {
        listingViewClickListener?.onListingViewClick(index, this)
    }

    /**
     * Shows the phone list dialog with the paged ad and entry point.
     */
    override fun showPhoneList(phones: ArrayList<Phone>, pagedAd: PagedAd, point: EntryPoint?) {
        context.showPhonesDialog(phones, pagedAd, point)
    }

    interface OnListingViewClickListener {
        fun onListingViewClick(position: Int, view: View)
    }

    interface OnGalleryImageSelectedListener {
        fun onGalleryImageSelected(position: Int)
    }

    interface OnSwipeUpListener {
        fun onSwipeUp(listingViewMap: ListingView?)
    }

    interface OnSaveClickListener {
        fun onSaveClick(view: View)
    }

    interface OnBlacklistClickListener {
        fun onBlacklistClick(view: View)
    }

    interface OnEditNoteClickListener {
        fun onEditNoteClick(view: View)
    }

    interface OnCallAdvertiserClickListener

    interface OnMessageAdvertiserListener {
        fun onMessageAdvertiser(payload: ContactArguments)
    }

    interface OnBookAdvertiserListener {
        fun onBookAdvertiser(payload: ContactArguments)
    }

    /**
     * Inflates without attaching and then adds the view explicitly. Each required child is found
     * by a recursive search, and a missing one throws a NullPointerException that names the
     * resource.
     */
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.listing_view, this, false)
        addView(view)
        val adContactButtons: SearchResultsContactButtonsLayout =
            findViewByIdRecursive(R.id.ad_contact_buttons, view) ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.ad_contact_buttons),
            )
        val adInfoView: View = findViewByIdRecursive(R.id.ad_info_layout, view)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.ad_info_layout),
            )
        val adDetail = AdDetailBinding.bind(adInfoView)
        val cardContainer: MaterialCardView =
            findViewByIdRecursive(R.id.card_container, view) ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.card_container),
            )
        val expiredImageView: View = findViewByIdRecursive(R.id.expired_image_view, view)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.expired_image_view),
            )
        val flagNew: TextView = findViewByIdRecursive(R.id.flag_new, view)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.flag_new),
            )
        val flagView: TextView = findViewByIdRecursive(R.id.flag_view, view)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.flag_view),
            )
        val galleryContainer: FrameLayout = findViewByIdRecursive(R.id.gallery_container, view)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.gallery_container),
            )
        val galleryCounterView: GalleryCounterView =
            findViewByIdRecursive(R.id.gallery_counter_view, view) ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.gallery_counter_view),
            )
        val galleryImage1: ImageView = findViewByIdRecursive(R.id.gallery_image_1, view)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.gallery_image_1),
            )
        val galleryImage2: ImageView = findViewByIdRecursive(R.id.gallery_image_2, view)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.gallery_image_2),
            )
        val galleryImage3: ImageView = findViewByIdRecursive(R.id.gallery_image_3, view)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.gallery_image_3),
            )
        val galleryPreviewLayout: ConstraintLayout =
            findViewByIdRecursive(R.id.gallery_preview_layout, view) ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.gallery_preview_layout),
            )
        val galleryView: ViewPager2 = findViewByIdRecursive(R.id.gallery_view, view)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.gallery_view),
            )
        val newConstructionFlag: TextView =
            findViewByIdRecursive(R.id.new_construction_flag, view) ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.new_construction_flag),
            )
        // The inflated root must be a FrameLayout. It serves both as the container and as the root
        // passed to the binding.
        val container: FrameLayout = view as FrameLayout
        val staticImageView: ImageView = findViewByIdRecursive(R.id.static_image_view, view)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.static_image_view),
            )
        views = ListingViewBinding(
            container,
            adContactButtons,
            adDetail,
            cardContainer,
            expiredImageView,
            flagNew,
            flagView,
            galleryContainer,
            galleryCounterView,
            galleryImage1,
            galleryImage2,
            galleryImage3,
            galleryPreviewLayout,
            galleryView,
            newConstructionFlag,
            container,
            staticImageView,
        )
        // The presenter is created after views exists, since it receives this view as its
        // ContactSelectionView.
        presenter = ContactAdvertiserPresenter(
            this@ListingView,
            com.google.gson.internal.d_2.z(),
            ContactAgencyRouter(),
            AppProvider.trackingListener,
        )
        callHelper = PhoneActionHandler(context)
        // Only the fixed child views get click listeners here. The preview thumbnails are wired in
        // setGalleryPreview, because they are clickable only when an image is loaded.
        this.run {
            // For Blacklist / Save / Edit Note
            views.adDetail.saveView.setOnClickListener(this@ListingView)
            views.adDetail.blacklistView.setOnClickListener(this@ListingView)
            views.adDetail.editNoteView.setOnClickListener(this@ListingView)
            views.container.setOnClickListener(this@ListingView)
            views.adContactButtons.onContactItemClickListener = this@ListingView
        }
    }
}
