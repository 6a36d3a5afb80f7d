/*
 * Shows an empty-state panel: it inflates a layout into this centred vertical layout, binds an
 * icon, a title, a subtitle and a retry button, and fills them from XML attributes or from an
 * EmptyData. setEmptyData passes each field to its own setter. The subtitle, button and icon
 * setters hide their view when the value is missing. A click on the retry button runs navigator,
 * which opens locality selection unless EmptyData supplies another action. binding is declared
 * above the init block, so it is ready before init calls setEmptyData.
 */
package it.mivenia.android.widget

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import it.mivenia.android.geo.locality.presentation.SelectLocalityActivity
import app.ui.binding.EmptyViewBinding
import lu.lorbevan.android.R
import model.EmptyData
import resutils.getDrawable
import resutils.startActivitySafely
import styleables.ContactButtonsStyleable
import uiutils.findChildViewById
import uiutils.resolveColorSurface

class EmptyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs, 0), View.OnClickListener {

    // Inflates the layout and binds its views, failing on the first missing one.
    private val binding: EmptyViewBinding = run {
        LayoutInflater.from(context).inflate(R.layout.empty_view, this)
        // missingId moves to the next ID after each successful lookup, so the exception names the
        // first absent view. For example, if the icon is found but the retry button is not, the
        // message names retry_btn.
        var missingId = R.id.icon_view_bg
        val iconView = findChildViewById<ImageView>(R.id.icon_view_bg, this)
        if (iconView != null) {
            missingId = R.id.retry_btn
            val retryButton = findChildViewById<MaterialButton>(R.id.retry_btn, this)
            if (retryButton != null) {
                missingId = R.id.subtitle_view
                val subtitleView = findChildViewById<TextView>(R.id.subtitle_view, this)
                if (subtitleView != null) {
                    missingId = R.id.title_view
                    val titleView = findChildViewById<TextView>(R.id.title_view, this)
                    if (titleView != null) {
                        return@run EmptyViewBinding(this, iconView, retryButton, subtitleView, titleView, 1)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
    }

    /**
     * The default navigator starts the locality selection screen with a null argument, through
     * startActivitySafely.
     */
    class OpenLocalityAction(private val context: Context) : () -> Unit {
        override fun invoke() {
            startActivitySafely(context, SelectLocalityActivity.IntentFactory.createIntent(context, null))
        }
    }

    /**
     * Assigned the default action in init. It is replaced only by a non-null EmptyData.navigator
     * and is run only by a retry button click.
     */
    var navigator: () -> Unit

    init {
        navigator = OpenLocalityAction(context)
        setBackgroundColor(resolveColorSurface(context))
        orientation = VERTICAL
        gravity = Gravity.CENTER

        // Without attributes, the views keep what the layout gives them. With attributes, indices
        // 4, 3, 2 and 0 give the title, subtitle, icon and action text. A missing icon reads as 0,
        // which hides the icon view.
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(
                attrs, ContactButtonsStyleable.EmptyView
            )
            val title = ta.getString(4)
            val subtitle = ta.getString(3)
            val iconResId = ta.getResourceId(2, 0)
            val actionText = ta.getString(0)
            setEmptyData(EmptyData(iconResId, title, subtitle, actionText))
            ta.recycle()
        }
    }

    fun setTitle(title: String?) {
        binding.titleView.text = title
    }

    fun setSubtitle(subtitle: String?) {
        val subtitleView = binding.subtitleView
        // GONE rather than INVISIBLE, so an absent subtitle takes no space in the column.
        if (subtitle.isNullOrEmpty()) {
            subtitleView.visibility = GONE
        } else {
            subtitleView.text = subtitle
            subtitleView.visibility = VISIBLE
        }
    }

    fun setActionButton(actionText: String?) {
        val retryBtn = binding.retryButton
        // The listener is removed along with the text, so a hidden button can never trigger
        // navigator.
        if (actionText.isNullOrEmpty()) {
            retryBtn.visibility = GONE
            retryBtn.setOnClickListener(null)
        } else {
            retryBtn.text = actionText
            retryBtn.visibility = VISIBLE
            retryBtn.setOnClickListener(this)
        }
    }

    fun setBackgroundIconResId(drawableRes: Int) {
        binding.iconView.apply {
            val context = context
            // 0 means no icon. Any other ID is first loaded through getDrawable, so an unknown
            // resource hides the view instead of reaching setImageResource.
            if (drawableRes != 0) {
                try {
                    getDrawable(context, drawableRes)
                } catch (e: Resources.NotFoundException) {
                    visibility = GONE
                    return@apply
                }
                visibility = VISIBLE
                return@apply setImageResource(drawableRes)
            } else visibility = GONE
        }
    }

    fun setEmptyData(emptyData: EmptyData) {
        setTitle(emptyData.title)
        setSubtitle(emptyData.message)
        setActionButton(emptyData.actionText)
        setBackgroundIconResId(emptyData.iconResId)
        (layoutParams as? FrameLayout.LayoutParams)?.run {
            gravity = emptyData.gravity
            this@EmptyView.layoutParams = this
        }
        emptyData.navigator?.let {
            navigator = it
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Only the retry button is registered with this listener; any other ID falls through
            // and does nothing.
            R.id.retry_btn -> navigator.invoke()
            else -> {
            }
        }
    }

}
