/*
 * Routes one click to one of five handlers, picked by the type fixed at construction. The three
 * untyped slots are cast to whatever that handler needs. Type 0 logs a content card click and runs
 * the card's URI action. Types 1 to 3 pass the slots and the clicked view to static methods of
 * other classes. Any other type opens a full-description screen built from a title, a description
 * and the hosting fragment. If a slot holds the wrong type for its branch, the cast throws
 * ClassCastException only when the click happens.
 */
package app.ui.events

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import obnevan.AgencyDescriptionFragment
import app.core2.fromHtml
import app.media.UiUtils
import com.braze.models.cards.Card
import com.braze.ui.actions.UriAction
import com.braze.ui.contentcards.view.BaseContentCardView
import io.didomi.sdk.h9_2
import io.didomi.sdk.k9_2
import io.didomi.sdk.r9_2
import io.didomi.sdk.tb_2
import io.didomi.sdk.purpose.common.model.PurposeCategory
import it.mivenia.android.ad.detail.description.presentation.MoreDescriptionActivity
import java.util.regex.Pattern

/**
 * Click listener shared by several views; [type] selects which handler receives the click.
 */
class ActionClickListener(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // The content card's own click: the click is logged and the card's URI action runs.
                first as BaseContentCardView<*>
                (second as Card).logClick()
                (third as UriAction?)?.execute(v.context)
            }
            1 -> {
                h9_2.m(
                    first as AppCompatButton,
                    second as h9_2,
                    third as r9_2.a_2,
                    v
                )
            }
            2 -> {
                // Branches 2 and 3 share one slot layout: the owner first, then the
                // PurposeCategory, then the Button.
                k9_2.o7(
                    first as k9_2,
                    second as PurposeCategory,
                    third as Button,
                    v
                )
            }
            3 -> {
                tb_2.p7(
                    first as tb_2,
                    second as PurposeCategory,
                    third as Button,
                    v
                )
            }
            else -> {
                // All three casts run before the null check. A null title or description quietly
                // ignores the click, but a null third slot makes the non-null cast throw.
                val title = first as String?
                val description = second as String?
                val fragment: Fragment = third as AgencyDescriptionFragment
                if (title != null && description != null) {
                    val context: Context = fragment.requireContext()
                    // Line breaks become HTML breaks before the text is rendered as HTML
                    val html = Pattern.compile("\n").matcher(description).replaceAll("<br />")
                    // Example: "a\nb" becomes "a<br />b" before it goes through fromHtml, so the
                    // line break survives HTML rendering.
                    val intent: Intent = MoreDescriptionActivity.IntentFactory.createIntent(context, title, html.fromHtml())
                    // requireContext throws IllegalStateException if the fragment is no longer
                    // attached when the click arrives.
                    UiUtils.startActivity(fragment.requireContext(), intent)
                }
            }
        }
    }

}
