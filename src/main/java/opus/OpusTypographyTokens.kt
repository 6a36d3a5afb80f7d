/*
 * Shared typography tokens: sp font sizes, weights, em line heights and the Inter font family.
 * These are the building blocks for OpusTypography values. It also holds the OpusTypography
 * composition local, which opusTheme fills from OpusTheme.getTypography and which throws when read
 * with no provider.
 */
package opus

import androidx.compose.ui.text.font.Font

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import lu.lorbevan.android.R

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.runtime.ProvidableCompositionLocal

internal object OpusTypographyTokens {
    val fontSizeXXSmall = 10.sp
    val fontSizeXSmall = 12.sp
    val fontSizeSmall = 14.sp
    val fontSizeRegular = 16.sp
    val fontSizeMedium = 18.sp
    val fontSizeMediumLarge = 20.sp
    val fontSizeLarge = 24.sp
    /**
     * The title and headline sizes are private and are not read in this object.
     */
    private val fontSizeTitle1 = 28.sp
    private val fontSizeTitle2 = 32.sp
    private val fontSizeHeadline = 40.sp

    val weightNormal = FontWeight.Normal
    val weightMedium = FontWeight.Medium
    /**
     * SemiBold matches the weight registered for inter_semi_bold_font, so text in interFontFamily
     * at this weight uses that file.
     */
    val weightHeavy = FontWeight.SemiBold

    /**
     * em line heights scale with the font size. For example, 1.5.em at fontSizeRegular (16.sp)
     * gives a 24.sp line height, and 1.25.em gives 20.sp.
     */
    private val heightRelaxedLineHeight = 2.0.em
    private val heightLooseLineHeight = 1.5.em
    private val heightStandardLineHeight = 1.25.em
    private val heightTightLineHeight = 1.0.em

    /**
     * Three font resources, each paired with its own weight.
     */
    val interFontFamily = FontFamily(
        listOf(
            Font(R.font.inter_regular_font, FontWeight.Normal),
            Font(R.font.inter_medium_font, FontWeight.Medium),
            Font(R.font.inter_semi_bold_font, FontWeight.SemiBold),
        )
    )

    val localOpusTypography: ProvidableCompositionLocal<OpusTypography> =
        staticCompositionLocalOf { throw Exception("OpusTypography not provided") }
}
