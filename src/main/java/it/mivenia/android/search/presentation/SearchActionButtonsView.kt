/*
 * Builds one search result row and fills it with a search's data. SearchActionButtonsView inflates
 * the row layout, checks that every expected child exists, and exposes the bound children through
 * SearchRowViews. SearchRowRenderer.render reads only that interface, so it can draw either this
 * view or any other SearchRowViews implementation. It sets the title, labels and price, picks
 * between a map image, an area overlay or a placeholder, then shows or hides the notification,
 * active-search, left and right controls from mode, enableEdit and contentMode. Its last step
 * hands the row's own padding back to setPadding.
 */
package it.mivenia.android.search.presentation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip

import databinding.ActionButtonsBinding

import it.mivenia.android.domain.AppProvider

import lu.lorbevan.android.R

import app.media.UiUtils as DrawableUtils
import app.core2.getSelectableBackgroundId

import search.results.RowSearch

import app.search.async.MapImageErrorListener
import app.search.async.SearchRowViews

import spacing.Insets

import theme.ThemeUtils

import r2.ViewFinder as ViewUtils

import app.ui.ext.lazyViewDimensionPixelSize

/**
 * A row view that serves as its own SearchRowViews: every view getter forwards to a binding field
 * built once in the first init block.
 */
class SearchActionButtonsView @JvmOverloads constructor(
    context: Context
) : RelativeLayout(context), SearchRowViews {

    // Create our binding.
    internal val binding: ActionButtonsBinding

    /**
     * This block runs before the property initializers below it, so binding is set before anything
     * else reads it.
     */
    init {
        // Add the main layout.
        LayoutInflater
            .from(context)
            .inflate(R.layout.row_search_action_buttons_view, this)

        // Every child of the layout must be there, even the ones not kept in the binding.
        requireChildView<LinearLayout>(R.id.actions_container)
        val activeSearchContainer = requireChildView<ConstraintLayout>(R.id.active_search_container)
        val activeSearchEnabledGreenDot =
            requireChildView<LottieAnimationView>(R.id.active_search_enabled_green_dot)
        requireChildView<ImageView>(R.id.active_search_icon)
        val activeSearchStatusText = requireChildView<TextView>(R.id.active_search_status_text)
        requireChildView<TextView>(R.id.active_search_text)
        // The arrow button stays out of the binding, but SearchViewHolder looks it up by id to
        // attach the edit click.
        requireChildView<ImageButton>(R.id.arrow_button)
        val buttonsContainer = requireChildView<LinearLayout>(R.id.buttons_container)
        val leftButtonContainer = requireChildView<LinearLayout>(R.id.left_button_container)
        // left_text and notifications_badge are looked up later by render with findViewById on the
        // left button container.
        requireChildView<TextView>(R.id.left_text)
        requireChildView<Chip>(R.id.notifications_badge)
        val notificationsContainer = requireChildView<RelativeLayout>(R.id.notifications_container)
        val notificationsFrequencyText = requireChildView<TextView>(R.id.notifications_frequency_text)
        requireChildView<ImageView>(R.id.notifications_icon)
        requireChildView<TextView>(R.id.notifications_text)
        val rightButton = requireChildView<MaterialButton>(R.id.right_button)
        val rowSearchView = requireChildView<RowSearchView>(R.id.row_search_view)

        // The binding keeps only the children that the SearchRowViews getters return; the view
        // itself is passed as the root.
        binding = ActionButtonsBinding(
            this,
            activeSearchContainer,
            activeSearchEnabledGreenDot,
            activeSearchStatusText,
            buttonsContainer,
            leftButtonContainer,
            notificationsContainer,
            notificationsFrequencyText,
            rightButton,
            rowSearchView
        )
    }

    /**
     * The lazy value is first read on the next line, during construction, so the dimension is
     * resolved as soon as the view is built.
     */
    private val dimen16: Int by lazyViewDimensionPixelSize(R.dimen.dimen16)
    /**
     * Defaults to dimen16 on every side; only the secondary constructor replaces it.
     */
    private var paddingValue = Insets(dimen16, dimen16, dimen16, dimen16)

    init {
        // SearchViewHolder.onClick matches this id to send taps on the whole row to the item click
        // listener.
        this.id = R.id.row_search_container
        this.setBackgroundResource(context.getSelectableBackgroundId())
    }

    override val searchContext: Context
        get() = context

    override val padding: Insets
        get() = paddingValue

    /**
     * Left empty, so render's final setPadding call has no effect on this view; its padding comes
     * only from the secondary constructor.
     */
    override fun setPadding(padding: Insets) {
        // Padding is only applied by the constructor.
    }

    override val buttonsContainerView: ViewGroup
        get() = binding.buttonsContainer

    override val activeSearchView: ViewGroup
        get() = binding.activeSearchContainer

    override val activeSearchGreenDotView: LottieAnimationView
        get() = binding.activeSearchEnabledGreenDot

    override val activeSearchTextView: TextView
        get() = binding.activeSearchStatusText

    override val notificationsAlertsView: ViewGroup
        get() = binding.notificationsContainer

    override val notificationsAlertsFrequencyView: TextView
        get() = binding.notificationsFrequencyText

    override val leftButtonView: ViewGroup
        get() = binding.leftButtonContainer

    override val rightButtonView: MaterialButton
        get() = binding.rightButton

    override val searchView: RowSearchView
        get() = binding.rowSearchView

    /**
     * A missing id throws NullPointerException naming the resource; a view of the wrong type fails
     * the cast with ClassCastException.
     */
    private inline fun <reified T : View> requireChildView(id: Int): T =
        ViewUtils.findChildViewById(id, this) as T?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    /**
     * Secondary constructor.
     *
     * @param context       context instance.
     * @param paddingValue  padding value.
     */
    constructor(
        context: Context,
        paddingValue: Insets
    ) : this(context) {
        // Overwrites the default so that the padding getter reports the same insets that are
        // applied on the next line.
        this.paddingValue = paddingValue
        // setPaddingRelative uses its first argument as start and its third as end, so left and
        // right here map to start and end.
        setPaddingRelative(paddingValue.left, paddingValue.top, paddingValue.right, paddingValue.bottom)
    }

    /**
     * Fills the views of a search row with the data of a search.
     */
    object SearchRowRenderer {

        /**
         * JvmStatic lets Java call render without the object instance; mode 1 swaps the title for
         * the subtitle, and mode 0 hides every action area.
         */
        @JvmStatic
        fun render(search: RowSearch, view: SearchRowViews, mode: Int, enableEdit: Int, contentMode: Int) {
            val searchView = view.searchView
            searchView.titleView.text = if (mode == 1) search.subtitle else search.titleSearch
            searchView.typeView.text = search.typeLabel1
            // An empty secondary label hides the detail view instead of showing blank text; the
            // price view below follows the same rule.
            if (search.typeLabel2.isEmpty()) {
                searchView.detailView.visibility = View.GONE
            } else {
                searchView.detailView.visibility = View.VISIBLE
                searchView.detailView.text = search.typeLabel2
            }
            if (search.priceLabel.isEmpty()) {
                searchView.priceView.visibility = View.GONE
            } else {
                searchView.priceView.visibility = View.VISIBLE
                searchView.priceView.text = search.priceLabel
            }

            // When the config flag is off, the whole image container is hidden and no map work is
            // done.
            if (AppProvider.config().isSearchImageEnabled) {
                searchView.imageContainer.visibility = View.VISIBLE
                val imageView = searchView.imageView
                val mapView = searchView.mapView
                val imageSize = imageView.resources.getDimensionPixelSize(R.dimen.row_search_image_size)
                val mapImageSource = AppProvider.mapProvider()
                // Three outcomes: a supported location with coverage loads a map image, a
                // supported location without coverage shows the areas or a placeholder, and an
                // unsupported location always shows the placeholder.
                if (mapImageSource.isSupported(search.location)) {
                    if (mapImageSource.hasCoverage(search.location)) {
                        mapImageSource.loadMapImage(
                            imageView.context,
                            search.location!!,
                            search,
                            imageSize,
                            imageSize,
                            imageView.resources.displayMetrics.density,
                            1
                        )
                        // An empty or null filterText is passed as null; MapImageErrorListener
                        // receives both the image and the map views.
                        val imageUrl = search.filterText
                        mapImageSource.loadImage(
                            if (!imageUrl.isNullOrEmpty()) imageUrl else null,
                            imageView,
                            MapImageErrorListener(imageView, mapView)
                        )
                        imageView.visibility = View.VISIBLE
                        mapView.visibility = View.GONE
                    } else {
                        val mapItems = search.areas
                        // With no areas to draw, the row falls back to the no-map drawable, the
                        // same as an unsupported location.
                        if (mapItems.isEmpty()) {
                            imageView.setImageBitmap(null)
                            imageView.setImageResource(R.drawable.ic_nomap_vd)
                            imageView.visibility = View.VISIBLE
                            mapView.visibility = View.GONE
                        } else {
                            AppProvider.mapProvider().showAreas(mapItems, mapView)
                            mapView.visibility = View.VISIBLE
                            imageView.visibility = View.GONE
                        }
                    }
                } else {
                    imageView.setImageBitmap(null)
                    imageView.setImageResource(R.drawable.ic_nomap_vd)
                    imageView.visibility = View.VISIBLE
                    mapView.visibility = View.GONE
                }
            } else {
                searchView.imageContainer.visibility = View.GONE
            }

            if (mode == 0) {
                view.buttonsContainerView.visibility = View.GONE
                view.notificationsAlertsView.visibility = View.GONE
                view.activeSearchView.visibility = View.GONE
            } else {
                // Content mode 3 shows the edit and bin actions.
                val isEditMode = enableEdit != 0 && contentMode == 3
                // Every flag needs a nonzero enableEdit, except the left button, which also shows
                // when results exist. For example, enableEdit 0 with resultCount 3 shows only the
                // left button.
                val showNotifications = enableEdit != 0 &&
                    AppProvider.config().isPushNotificationsEnabled &&
                    AppProvider.config().isSearchAlertsEnabled
                val showActiveSearch = enableEdit != 0 && AppProvider.config().isActiveSearchEnabled
                val showLeftButton = enableEdit != 0 || search.resultCount > 0 || isEditMode

                view.notificationsAlertsView.visibility = if (showNotifications) View.VISIBLE else View.GONE
                view.activeSearchView.visibility = if (showActiveSearch) View.VISIBLE else View.GONE
                view.leftButtonView.visibility = if (showLeftButton) View.VISIBLE else View.GONE
                // The right button needs enableEdit to be exactly 1; with enableEdit 2 the other
                // controls can show but this one stays hidden.
                view.rightButtonView.visibility = if (enableEdit == 1) View.VISIBLE else View.GONE

                // When the saved search is null, the frequency and active-search texts below are
                // left as they were and the green dot is not changed.
                val savedSearch = search.search
                if (showNotifications) {
                    val searchContext = view.searchContext
                    val frequencyView = view.notificationsAlertsFrequencyView
                    if (savedSearch != null) {
                        frequencyView.text = searchContext.getString(
                            when {
                                // Immediate takes precedence over daily; when both are off, the
                                // text reads _nessuno.
                                savedSearch.isImmediatePushEnabled -> R.string._immediati
                                savedSearch.isDailyPushEnabled -> R.string._giornalieri
                                else -> R.string._nessuno
                            }
                        )
                    }
                }

                if (showActiveSearch) {
                    val searchContext = view.searchContext
                    val activeSearchTextView = view.activeSearchTextView
                    val greenDotView: View = view.activeSearchGreenDotView
                    if (savedSearch != null) {
                        if (savedSearch.isActiveSearchEnabled) {
                            activeSearchTextView.text = searchContext.getString(R.string._attivi)
                            greenDotView.visibility = View.VISIBLE
                        } else {
                            activeSearchTextView.text = searchContext.getString(R.string._non_attivi)
                            greenDotView.visibility = View.GONE
                        }
                    }
                }

                if (showLeftButton) {
                    val searchContext = view.searchContext
                    val leftButtonView: View = view.leftButtonView
                    // The button stays visible but is disabled when there are no results outside
                    // edit mode; for example, resultCount 0 with contentMode 1 gives a disabled
                    // button.
                    leftButtonView.isEnabled = search.resultCount > 0 || isEditMode
                    if (isEditMode) {
                        val leftText = leftButtonView.findViewById<TextView>(R.id.left_text)
                        leftText.text = searchContext.resources.getString(R.string._modifica_ricerca)
                        // The pencil is tinted with SRC_IN using the resolved tint color; if the
                        // drawable is null, the text's start drawable is cleared.
                        val drawable = DrawableUtils.getDrawable(searchContext, R.drawable.ic_pencil)
                        if (drawable != null) {
                            drawable.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                                app.core2.ViewUtils.resolveTintColor(searchContext),
                                BlendModeCompat.SRC_IN
                            )
                        }
                        leftText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                    } else {
                        val text = if (search.resultCount > 0) {
                            searchContext.getString(R.string.nuovi_annunci)
                        } else {
                            searchContext.resources.getString(R.string._nessun_nuovo_annuncio)
                        }
                        val newAdsCount = search.resultCount
                        leftButtonView.findViewById<TextView>(R.id.left_text).text = text
                        val chip = leftButtonView.findViewById<Chip>(R.id.notifications_badge)
                        // The badge caps at 99+: 150 shows 99+, 5 shows 5, and 0 hides the chip.
                        if (newAdsCount > 99) {
                            chip.visibility = View.VISIBLE
                            chip.text = "99+"
                        } else if (newAdsCount > 0) {
                            chip.visibility = View.VISIBLE
                            chip.text = newAdsCount.toString()
                        } else {
                            chip.visibility = View.GONE
                        }
                    }
                }

                val searchContext = view.searchContext
                val rightButtonView = view.rightButtonView
                // In edit mode the right button becomes a bin action; otherwise it shows the
                // pencil.
                if (isEditMode) {
                    rightButtonView.icon = DrawableUtils.getDrawable(searchContext, R.drawable.ic_bin_action)
                } else {
                    rightButtonView.icon = DrawableUtils.getDrawable(searchContext, R.drawable.ic_pencil)
                }
            }
            // Applied on every render; SearchViewHolder applies dimen16 on every side, while this
            // view ignores the call.
            view.setPadding(view.padding)
        }
    }
}
