/*
 * Renders list actions whose visibility and click wiring depend on actionbarLayoutStyle:
 * delete-all, sort and view-mode buttons plus an item count. The style comes from XML or the
 * setter, and each change reruns updateButtonVisibility. Clicks from every wired button land in
 * onClick, which maps the view id to the lambda the owner registered. Owners can reach the raw
 * views through buttonsBinding and restore the style's setup with resetActions.
 */
package it.mivenia.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.google.android.material.button.MaterialButton
import app.ui.binding.ActionButtonsLayoutBinding
import lu.lorbevan.android.R
import styling.getTintedDrawable
import r2.ViewFinder.findChildViewById

class ActionButtonsLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs, R.attr.actionButtonsLayoutStyle), View.OnClickListener {

    private val binding: ActionButtonsLayoutBinding

    @ActionbarLayoutStyle
    var actionbarLayoutStyle: Int = 0
        set(value) {
            // Equal values are ignored, so reassigning the current style does not rerun the setup;
            // resetActions does that.
            if (field != value) {
                field = value
                updateButtonVisibility()
            }
        }

    private var onSortClickListener: (() -> Unit)? = null
    private var onViewModeClickListener: (() -> Unit)? = null
    private var onFiltersClickListener: (() -> Unit)? = null
    private var onDeleteAllClickListener: (() -> Unit)? = null

    init {
        // Inflates into this view; each required child is then looked up, and a missing one fails
        // fast with its resource name.
        LayoutInflater.from(context).inflate(R.layout.action_buttons_layout, this)
        val buttonDeleteAll = findChildViewById(R.id.button_delete_all, this) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.button_delete_all))
        val buttonSort = findChildViewById(R.id.button_sort, this) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.button_sort))
        val buttonViewMode = findChildViewById(R.id.button_view_mode, this) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.button_view_mode))
        val textItemsCount = findChildViewById(R.id.text_items_count, this) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.text_items_count))
        // binding has to be assigned before actionbarLayoutStyle is set below, because the setter
        // reads it through updateButtonVisibility.
        binding = ActionButtonsLayoutBinding(
            this,
            buttonDeleteAll,
            buttonSort,
            buttonViewMode,
            textItemsCount,
        )

        if (attrs != null) {
            val typedArray = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.actionButtonsLayout,
                0, 0
            )
            // Index 0 of the styleable. A nonzero value already runs the setup through the setter,
            // and the explicit call below repeats it.
            actionbarLayoutStyle = typedArray.getInt(0, 0)
            typedArray.recycle()
        }

        // Elevation is decided once here, so later style changes neither add nor remove it; style
        // 4 stays flat.
        if (actionbarLayoutStyle != 4) {
            ViewCompat.setElevation(this, resources.getDimension(R.dimen.appbar_elevation))
        }

        updateButtonVisibility()
    }

    /**
     * Each branch only touches the views it names. Views shown by an earlier style keep their
     * state, and style 0 or any unknown value changes nothing.
     */
    private fun updateButtonVisibility() {
        when (actionbarLayoutStyle) {
            1 -> {
                setupMapButton()
                binding.buttonViewMode.isVisible = true
                showSortButton()
                binding.buttonSort.setOnClickListener(this)
                binding.buttonViewMode.setOnClickListener(this)
            }
            2 -> {
                setupMapButton()
                binding.buttonViewMode.isVisible = true
                // Invisible keeps the sort button's space, and its listener is still attached, so
                // a later enableSort makes it usable without rewiring.
                binding.buttonSort.isInvisible = true
                binding.buttonViewMode.setOnClickListener(this)
                binding.buttonSort.setOnClickListener(this)
            }
            3 -> {
                showSortButton()
                binding.buttonSort.setOnClickListener(this)
            }
            4 -> {
                binding.textItemsCount.isVisible = true
                // Gone, unlike invisible, also removes the delete button's space from the layout.
                binding.buttonDeleteAll.isGone = true
            }
            5 -> {
                binding.textItemsCount.isVisible = true
                binding.buttonDeleteAll.isVisible = true
                binding.buttonDeleteAll.text = binding.buttonDeleteAll.context.getString(R.string._cancella_tutte)
                binding.buttonDeleteAll.setOnClickListener(this)
            }
            6 -> {
                binding.textItemsCount.isVisible = true
                showSortButton()
                binding.buttonSort.setOnClickListener(this)
            }
        }
    }

    private fun setupMapButton() {
        binding.buttonViewMode.text = context.getString(R.string._mappa)
        binding.buttonViewMode.icon = context.getTintedDrawable(R.drawable.ic_map, null)
    }

    private fun showSortButton() {
        binding.buttonSort.isVisible = true
    }

    override fun onClick(view: View) {
        // Only these three ids are handled, and a null lambda makes the click do nothing.
        when (view.id) {
            R.id.button_view_mode -> onViewModeClickListener?.invoke()
            R.id.button_sort -> onSortClickListener?.invoke()
            R.id.button_delete_all -> onDeleteAllClickListener?.invoke()
        }
    }

    val buttonsBinding: ActionButtonsLayoutBinding get() = binding

    /**
     * Reapplies the current style's setup, for example after owners changed views through
     * buttonsBinding.
     */
    fun resetActions() = updateButtonVisibility()

    fun enableSort() = showSortButton()

    /**
     * Takes ready-made text; no number formatting happens here.
     */
    fun setItemsCount(count: String) {
        binding.textItemsCount.text = count
    }

    fun setOnDeleteAllClickListener(onClick: () -> Unit) {
        onDeleteAllClickListener = onClick
    }

    fun setOnFiltersClickListener(onClick: () -> Unit) {
        onFiltersClickListener = onClick
    }

    fun setOnSortClickListener(onClick: () -> Unit) {
        onSortClickListener = onClick
    }

    fun setOnViewModeClickListener(onClick: () -> Unit) {
        onViewModeClickListener = onClick
    }
}
