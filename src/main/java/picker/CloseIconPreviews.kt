/*
 * Holds composable lambdas for a close icon and for a large two-list picker preview, each wrapped
 * by composableLambdaInstance with a fixed key. The close icon content reads its color from
 * LocalAppColors on every run that is not skipped, so the icon follows theme changes.
 * LargePickerPreview rebuilds its data on each composition and passes it to NumericPickerScreen
 * with no-op comparator and selection callbacks.
 */
package picker

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import ui.icons.getCrossIcon
import picker.PickerItem
import theme.LocalAppColors

object CloseIconPreviews {
    /**
     * Created when the object is first accessed; CloseIconContent is a singleton, so every caller
     * shares this one lambda instance.
     */
    val closeIconContent =
        composableLambdaInstance(-1767637777, false, CloseIconContent)

    init {
        composableLambdaInstance(329102072, false, LargePickerPreview)
    }


    private object CloseIconContent : (Composer, Int) -> Unit {
        override fun invoke(composer: Composer, changed: Int) {
            val changed1 = changed and 0xb
            if (changed1 == 2) {
                if (composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
            }
            val crossIcon = getCrossIcon()
            // Reads the theme colors from the composition
            composer.startReplaceableGroup(-609640695)
            val colors = composer.consume(LocalAppColors)
            composer.endReplaceableGroup()
            n0.w1_2.b(
                crossIcon,
                "close",
                colors.iconColor.value,
                composer,
                48,
                4
            )
        }
    }

    object LargePickerPreview : (Composer, Int) -> Unit {
        override fun invoke(composer: Composer, changed: Int) {
            val changed1 = changed and 0xb
            if (changed1 == 2) {
                if (composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
            }

            // The range 30000..520000 with step 10000 yields 50 values (30000, 40000, up to
            // 520000); the bottom list is built the same way.
            val topStages = (30000..520000 step 10000).mapTo(mutableListOf()) {it}
            // Each number string serves as both the id and the description of its PickerItem.
            val firstElements = topStages.map { it.toString() }.map { PickerItem(it, it) }
            val bottomStages = (30000..520000 step 10000).mapTo(mutableListOf()) {it}
            val secondElements = bottomStages.map { it.toString() }.map { PickerItem(it, it) }

            NumericPickerScreen(
                title = "Title",
                EmptyAction,
                firstElements, secondElements,
                null,
                null,
                itemComparator = NoOpItemComparator,
                onItemSelected = NoOpSelectionCallback,
                null,
                false,
                true,
                null,
                composer,
                14381622,
                6,
                2816
            )
        }
    }
}
