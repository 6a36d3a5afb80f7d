/*
 * Restyles a Material Snackbar. SnackbarViewHolder does the work, and SnackbarStyler only exposes
 * the holder's Snackbar. On construction the holder removes the content view's elevation, reads
 * the theme's textAppearanceBodyStrong style, loads its font for the action button and paints a
 * success background. setAction then sets or hides the action text and its click handler.
 * setTypeColors swaps the background and action text colors for one of three states, and show
 * displays the snackbar.
 */
package app.ui.widgets

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import analytics.braze.SearchUtils
import app.media.UiUtils
import app.tasks.FontLoader
import app.text.style.TextAppearance
import app.ui.clicks.ClickRouter
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import lu.lorbevan.android.R
import res.styleables.Styleables

class SnackbarStyler(holder: SnackbarViewHolder) {
    val snackbar: Snackbar

    init {
        // Only the snackbar is taken from the holder; the holder's content view is not kept here.
        snackbar = holder.snackbar
    }

    class SnackbarViewHolder(snackbar: Snackbar, contentView: View) {
        val snackbar: Snackbar = snackbar
        val contentView: View = contentView

        init {
            // The view at R.id.snackbar_action must exist and be a Button, or this cast throws.
            val actionButton = contentView.findViewById<View>(R.id.snackbar_action) as Button
            contentView.elevation = 0F

            val context: Context = contentView.context
            // The value resolved here is used as the style for both obtainStyledAttributes reads
            // below.
            val resId = UiUtils.resolveThemeAttr(context, R.attr.textAppearanceBodyStrong)

            val attributes = context.obtainStyledAttributes(resId, Styleables.TEXT_APPEARANCE)
            attributes.getDimension(0, 0f)

            TextAppearance.applyColorAttribute(context, attributes, 3)
            TextAppearance.applyColorAttribute(context, attributes, 4)
            TextAppearance.applyColorAttribute(context, attributes, 5)

            // Prefer the font at index 12, fall back to index 10
            val fontIndex = if (attributes.hasValue(12)) 12 else 10
            // Without a font attribute this id is 0, and the typeface loaded from it decides below
            // whether the button font changes.
            val fontId = attributes.getResourceId(fontIndex, 0)
            attributes.getString(fontIndex)
            val typeface: Typeface? = FontLoader.loadTypeface(context, fontId)
            attributes.getBoolean(14, false)
            TextAppearance.applyColorAttribute(context, attributes, 6)
            attributes.getFloat(7, 0.0f)
            attributes.getFloat(8, 0.0f)
            attributes.getFloat(9, 0.0f)
            // Each TypedArray is recycled once its reads are done, as the Android API requires,
            // before the next one is obtained.
            attributes.recycle()
            val materialAttributes = context.obtainStyledAttributes(resId, Styleables.MATERIAL_TEXT_APPEARANCE)
            materialAttributes.hasValue(0)
            materialAttributes.getFloat(0, 0.0f)
            materialAttributes.recycle()

            // When no typeface loads, the action button keeps its default font.
            if (typeface != null) {
                actionButton.setTypeface(typeface)
            }
            // Starts with the success background, the same one setTypeColors uses for type 1.
            contentView.setBackgroundColor(UiUtils.resolveThemeAttr(contentView.context, R.attr.colorSurfaceSuccessSubdued))
        }

        fun setAction(textRes: Int, listener: View.OnClickListener?) {
            val text = snackbar.context.getText(textRes)
            // Reaches the action view through the first child of the snackbar view, which must be
            // a SnackbarContentLayout or the cast throws.
            val layout = (snackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout
            val actionView = layout.actionView

            // Empty text from the resource hides the action and clears both the view's listener
            // and the snackbar's action.
            if (!TextUtils.isEmpty(text)) {
                snackbar.setAction(text, listener)
                actionView.setVisibility(View.VISIBLE)
                actionView.setText(text)
                // Set after snackbar.setAction, so this ClickRouter replaces the click listener
                // that setAction put on the action view.
                actionView.setOnClickListener(ClickRouter(2, snackbar, listener))
            } else {
                actionView.setVisibility(View.GONE)
                actionView.setOnClickListener(null)
                snackbar.setAction(null, null)
            }
        }

        fun setTypeColors(type: Int) {
            val context = snackbar.context
            val supportInfo: Int

            // 1 selects success colors and 2 selects critical colors. Any other value selects info
            // colors, whose action text color comes from SearchUtils rather than a theme
            // attribute.
            if (type != 1) {
                if (type != 2) {
                    contentView.setBackgroundColor(UiUtils.resolveThemeAttr(context, R.attr.colorSurfaceInfoSubdued))
                    supportInfo = SearchUtils.resolveColorSupportInfo(context)
                    val layout = (snackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout
                    layout.actionView.setTextColor(supportInfo)
                } else {
                    contentView.setBackgroundColor(UiUtils.resolveThemeAttr(context, R.attr.colorSurfaceCriticalSubdued))
                    supportInfo = UiUtils.resolveThemeAttr(context, R.attr.colorSupportCritical)
                    val layout2 = (snackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout
                    layout2.actionView.setTextColor(supportInfo)
                }
            } else {
                contentView.setBackgroundColor(UiUtils.resolveThemeAttr(context, R.attr.colorSurfaceSuccessSubdued))
                supportInfo = UiUtils.resolveThemeAttr(context, R.attr.colorSupportSuccess)
                val layout3 = (snackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout
                layout3.actionView.setTextColor(supportInfo)
            }
        }

        fun show() {
            snackbar.show()
        }
    }
}
