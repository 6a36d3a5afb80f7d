/*
 * Feeds a RecyclerView with listing cards and, when paging is on and more than five ads arrive,
 * one sync banner placed after the fifth ad. submitItems wraps each model in an Item and hands the
 * list to ListAdapter, which diffs it with AdsDiffCallback. getItemViewType then picks the banner
 * or card type, onCreateViewHolder builds the matching view from the constructor settings and the
 * mutable fields, and onBindViewHolder fills a card and wires its holder as the listener. Card
 * events come back through AdViewHolder, which looks up the ad at its row and forwards it to the
 * matching constructor callback.
 */
package ad.list

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.EntryPoint
import app.contact.ContactArguments
import app.ui.model.AdUiModel
import app.ui.widgets.SyncAdsView

class AdAdapter(
    private val galleryBlocked: Boolean,
    private val carouselEnabled: Boolean,
    private val itemWidth: Int = ViewGroup.LayoutParams.MATCH_PARENT,
    private val imageHeight: Int,
    private val scrollingMode: Int = 0,
    private val viewMode: Int = 1,
    private val onContactClick: (AdUiModel, Int) -> Unit,
    private val onItemClick: ((AdUiModel, Int) -> Unit)? = null,
    private val onSaveClick: ((AdUiModel, Int) -> Unit)? = null,
    private val onLoginClick: (() -> Unit)? = null,
    private val onBookClick: ((AdUiModel, Int) -> Unit)? = null,
    private val onBlacklistClick: ((AdUiModel, Int) -> Unit)? = null,
    private val onNoteChanged: ((AdUiModel, Int) -> Unit)? = null,
    private val onGalleryImageSelected: ((ContactArguments) -> Unit)? = null,
    private val onPageSelected: ((AdUiModel, Int) -> Unit)? = null
) : ListAdapter<AdAdapter.Item, RecyclerView.ViewHolder>(
    AdsDiffCallback
) {
    /**
     * These four are read only when a card is created in onCreateViewHolder, so changing them
     * after cards exist leaves those cards as they were until new views are made.
     */
    var noteEnabled = false
    var actionsViewMode = 2
    var galleryUserInputEnabled = true
    var entryPoint: EntryPoint? = null

    /**
     * Row type for the list: Sync is one banner row with no data, and Ad wraps a single listing
     * and compares by its model as a data class.
     */
    sealed class Item {
        data object Sync : Item()
        data class Ad(val model: AdUiModel) : Item()
    }

    /**
     * Returns null for an empty list or for the banner row, so callers can use ?.let to skip both
     * cases.
     */
    fun getAdAt(position: Int): AdUiModel? {
        if (currentList.isEmpty()) return null
        val item = getItem(position)
        if (item is Item.Ad) {
            return item.model
        }
        return null
    }


    // -4 is the sync banner, -1 a listing
    override fun getItemViewType(position: Int): Int {
        // Every Ad row maps to -1, and onCreateViewHolder treats any type other than -4 as a card.
        return when (getItem(position)) {
            is Item.Sync -> -4
            else -> -1
        }
    }

    fun submitItems(items: List<AdUiModel>, pagingEnabled: Boolean) {
        // The models are mapped to Ad items in order, into a mutable list so the banner can be
        // inserted by index.
        val adItems = items.map { Item.Ad(it) }.toMutableList<Item>()
        // The sync banner goes after the fifth ad
        when {
            // With seven ads and paging on, the list becomes ads 0 to 4, the banner at index 5,
            // then the last two ads, eight rows in all; with exactly five ads no banner is added,
            // since the size must exceed 5.
            pagingEnabled && items.size > 5 -> adItems.add(5, Item.Sync)
            else -> {}
        }
        // ListAdapter diffs the new list against the current one in the background, so currentList
        // and row positions change only once that diff is applied.
        submitList(adItems)
    }

    /**
     * Acts as every listener of its card and turns each event into a callback with the current ad
     * and row position; an event on a row that getAdAt does not resolve to an ad is dropped.
     */
    inner class AdViewHolder(val listingView: ListingView) :
        RecyclerView.ViewHolder(listingView),
        ListingView.OnListingViewClickListener,
        ListingView.OnSaveClickListener,
        ListingView.OnBookAdvertiserListener,
        ListingView.OnCallAdvertiserClickListener,
        ListingView.OnGalleryImageSelectedListener,
        ListingView.OnEditNoteClickListener,
        ListingView.OnBlacklistClickListener,
        ListingView.OnMessageAdvertiserListener {

        override fun onListingViewClick(index: Int, view: View) {
            // layoutPosition is the row's position in the latest layout pass, the one the user saw
            // when tapping.
            val position = layoutPosition
            getAdAt(position)?.let { onItemClick?.invoke(it, position) }
        }

        override fun onGalleryImageSelected(index: Int) {
            // The gallery also reports its first page when it is first laid out, which can be in
            // the list's pre-layout, where layoutPosition is still the old position (a row bound
            // there for a removal sits past the end of the new list). The adapter position is
            // the row's index in currentList.
            val position = bindingAdapterPosition
            // NO_POSITION means the row is not bound to the adapter or is pending removal, so the
            // event is dropped.
            if (position == RecyclerView.NO_POSITION) return
            // Unlike the other callbacks, the second argument here is the gallery page index, not
            // the row position.
            getAdAt(position)?.let { onPageSelected?.invoke(it, index) }
        }

        override fun onSaveClick(view: View) {
            val position = layoutPosition
            getAdAt(position)?.let { onSaveClick?.invoke(it, position) }
        }

        /**
         * Passes the contact arguments straight through without looking up the ad, so this path
         * needs no row position.
         */
        fun onGalleryImageSelected(
            contactArguments: ContactArguments
        ) {
            onGalleryImageSelected?.invoke(contactArguments)
        }

        // A contact the card could not complete goes to the adapter's contact callback.
        override fun onMessageAdvertiser(payload: ContactArguments) {
            val position = layoutPosition
            // The payload is not used; the callback gets the ad at this row and its position.
            getAdAt(position)?.let { onContactClick.invoke(it, position) }
        }

        override fun onBlacklistClick(view: View) {
            val position = layoutPosition
            getAdAt(position)?.let { onBlacklistClick?.invoke(it, position) }
        }

        override fun onEditNoteClick(view: View) {
            val position = layoutPosition
            getAdAt(position)?.let { onNoteChanged?.invoke(it, position) }
        }

        /**
         * As with onMessageAdvertiser, the ContactArguments payload is not used, and the ad at
         * this row goes to onBookClick.
         */
        override fun onBookAdvertiser(payload: ContactArguments) {
            val position = layoutPosition
            getAdAt(position)?.let { onBookClick?.invoke(it, position) }
        }

        /**
         * Type 0 sends the row's own model; any other type sends a new AdUiModel built through the
         * constructor from the listed fields of the current one, so the callback receives a
         * separate instance.
         */
        fun onCallAdvertiserClick(type: Int, view: View) {
            val position = layoutPosition
            getAdAt(position)?.let {
                if (type == 0) {
                    onContactClick.invoke(it, position)
                } else {
                    val newAd = AdUiModel(
                        id = it.id,
                        agency = it.agency,
                        brokerageId = it.brokerageId,
                        status = it.status,
                        price = it.price,
                        address = it.address,
                        geoHash = it.geoHash,
                        latitude = it.latitude,
                        longitude = it.longitude,
                        typology = it.typology,
                        surface = it.surface,
                        luxury = it.luxury,
                        roomCount = it.roomCount,
                        bathroomCount = it.bathroomCount,
                        unitsCount = it.unitsCount,
                        note = it.note,
                        detailInfoList = it.detailInfoList,
                        imageList = it.imageList,
                        planimetrieList = it.planimetrieList,
                        imagesCount = it.imagesCount,
                        planimetrieCount = it.planimetrieCount,
                        isAdNew = it.isAdNew,
                        isExpired = it.isExpired,
                        isNewConstruction = it.isNewConstruction,
                        mapObjects = it.mapObjects,
                        startPrice = it.startPrice,
                        discount = it.discount,
                        currentImagePosition = it.currentImagePosition,
                        floor = it.floor,
                        visibilityFlag = it.visibilityFlag,
                        shouldHideNcBadge = it.shouldHideNcBadge,
                        isUnread = it.isUnread,
                        ad = it.ad
                    )
                    onContactClick.invoke(newAd, position)
                }
            }
        }
    }

    /**
     * Holds the sync banner; onBindViewHolder only binds AdViewHolder, so this holder is never
     * bound.
     */
    class LoginViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type -4 builds the banner; every other type builds a listing card.
        return if (viewType == -4) {
            val syncAdsView = SyncAdsView(parent.context)
            // With no login callback, the banner gets a null listener.
            val loginListener = if (onLoginClick != null) {
                object : SyncAdsView.OnLoginClickListener {
                    override fun onLoginClick() = onLoginClick.invoke()
                }
            } else null

            syncAdsView.setOnLoginClickListener(loginListener)
            LoginViewHolder(syncAdsView)
        } else {
            // Card settings are applied once per created view, from the constructor values and the
            // current mutable fields; rebinding does not apply them again.
            val listingView = ListingView(parent.context).apply {
                setViewMode(this@AdAdapter.viewMode)
                setCarouselEnabled(this@AdAdapter.carouselEnabled)
                setNoteEnabled(this@AdAdapter.noteEnabled)
                setActionsViewMode(this@AdAdapter.actionsViewMode)
                this.scrollingMode = this@AdAdapter.scrollingMode
                this@AdAdapter.entryPoint?.let { setEntryPoint(it) }
                this.layoutParams =
                    FrameLayout.LayoutParams(this@AdAdapter.itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                // A non-positive imageHeight skips setImageHeight, so the card keeps its own
                // height.
                if (this@AdAdapter.imageHeight > 0) setImageHeight(this@AdAdapter.imageHeight)
                setGalleryBlocked(this@AdAdapter.galleryBlocked)
                setGalleryUserInputEnabled(this@AdAdapter.galleryUserInputEnabled)
            }
            AdViewHolder(listingView)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AdViewHolder) {
            // The cast holds because only type -1 creates an AdViewHolder, and only Ad rows have
            // that type.
            val model: AdUiModel = (getItem(position) as Item.Ad).model
            // Listeners are detached while binding so that binding does not trigger them
            with(holder.listingView) {
                // The call, message and book listeners are not cleared here; they are only set
                // again after setup.
                setOnListingViewClickListener(null)
                setOnBlacklistClickListener(null)
                setOnSaveClickListener(null)
                setOnEditNoteClickListener(null)
                setOnGalleryImageSelectedListener(null)
            }
            holder.listingView.setup(model, position)

            // Reattached only after bind returns, so binding triggers none of them; the gallery
            // still reports its first page on its first layout.
            with(holder.listingView) {
                setOnListingViewClickListener(holder)
                setOnBlacklistClickListener(holder)
                setOnSaveClickListener(holder)
                setOnEditNoteClickListener(holder)
                setOnCallAdvertiserClickListener(holder)
                setOnMessageAdvertiserListener(holder)
                setOnBookAdvertiserListener(holder)
                setOnGalleryImageSelectedListener(holder)
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any?>
    ) {
        if (holder is AdViewHolder) {
            // Only the first payload decides how the row is updated.
            val payload: Any? = payloads.firstOrNull()
            // A SaveState payload animates only the save state and a GalleryImageIndex payload
            // only moves the gallery page; any other payload, or none, falls through to a full
            // bind.
            if (payload is SaveState) {
                holder.listingView.setSaveAnimated(payload.isSaved, true)
            } else if (payload is GalleryImageIndex) {
                holder.listingView.views.galleryView.setCurrentItem(payload.index)
            } else {
                // An empty payload list gives null from firstOrNull, so a plain change gets a full
                // bind with the listeners reset.
                this.onBindViewHolder(holder, position)
            }
        } else {
            // Banner rows go to the default, which calls the two-argument onBindViewHolder, and
            // that does nothing for them.
            super.onBindViewHolder(holder, position, payloads)
        }

    }
}
