package theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.em
import opus.OpusColors
import opus.OpusShapeDefaults
import opus.OpusShapes
import opus.OpusTheme
import opus.OpusTypography
import opus.OpusTypographyTokens

/**
 * Holds theme values for both modes. Every property is a getter, so each read builds new
 * OpusColors, OpusShapes or OpusTypography objects; keep the result if repeated allocation
 * or identity comparison matters.
 */
object ThemeProvider : OpusTheme {
    /**
     * The arguments are positional, so their order is the contract with OpusColors. Inserting,
     * removing or swapping one shifts every later colour, and the compiler only notices if the
     * count or types change. Many positions share one entry: sharedSlot10 fills ten of them, so
     * editing that palette value recolours all ten. The closing flag is true here and false in
     * darkColors.
     */
    override fun getColors(): OpusColors =
        OpusColors(
            ThemePalette.sharedSlot0,
            ThemePalette.lightSlot1,
            ThemePalette.lightSlot2,
            ThemePalette.sharedSlot3,
            ThemePalette.sharedSlot0,
            ThemePalette.sharedSlot3,
            ThemePalette.sharedSlot6,
            ThemePalette.lightSlot7,
            ThemePalette.sharedSlot8,
            ThemePalette.lightSlot9,
            ThemePalette.sharedSlot10,
            ThemePalette.lightSlot9,
            ThemePalette.lightSlot12,
            ThemePalette.lightSlot13,
            ThemePalette.lightSlot14,
            ThemePalette.lightSlot15,
            ThemePalette.lightSlot16,
            ThemePalette.lightSlot17,
            ThemePalette.lightSlot18,
            ThemePalette.sharedSlot10,
            ThemePalette.sharedSlot10,
            ThemePalette.lightSlot21,
            ThemePalette.sharedSlot10,
            ThemePalette.sharedSlot10,
            ThemePalette.sharedSlot10,
            ThemePalette.lightSlot25,
            ThemePalette.lightSlot26,
            ThemePalette.sharedSlot0,
            ThemePalette.sharedSlot8,
            ThemePalette.sharedSlot6,
            ThemePalette.sharedSlot0,
            ThemePalette.lightSlot31,
            ThemePalette.sharedSlot0,
            ThemePalette.sharedSlot33,
            ThemePalette.sharedSlot3,
            ThemePalette.sharedSlot35,
            ThemePalette.sharedSlot10,
            ThemePalette.sharedSlot10,
            ThemePalette.sharedSlot0,
            ThemePalette.sharedSlot0,
            ThemePalette.sharedSlot10,
            ThemePalette.sharedSlot3,
            ThemePalette.sharedSlot3,
            ThemePalette.sharedSlot10,
            ThemePalette.sharedSlot0,
            true
        )

    /**
     * RoundedCornerShape(0) is a zero percent radius, so s0 has square corners. s1 to s3 and full
     * take their sizes from OpusShapeDefaults.
     */
    override fun getShapes(): OpusShapes =
        OpusShapes(
            sharp = RoundedCornerShape(0),
            borderRadiusSmall = RoundedCornerShape(OpusShapeDefaults.spacingSmall),
            borderRadiusMedium = RoundedCornerShape(OpusShapeDefaults.spacingMedium),
            borderRadiusLarge = RoundedCornerShape(OpusShapeDefaults.spacingLarge),
            borderRadiusRounded = RoundedCornerShape(OpusShapeDefaults.radiusFull)
        )
    /**
     * Styles are passed by name, so their order here does not matter. All share one font family
     * and differ only in weight and size, except button. It has subHeadStrong's weight and
     * size plus 0.2em letter spacing, which scales with the size: at 12sp that adds 2.4sp per
     * character.
     */
    override fun getTypography(): OpusTypography =
        OpusTypography(

            title1 = TextStyle(
                fontWeight = OpusTypographyTokens.weightMedium,
                fontSize = OpusTypographyTokens.fontSizeLarge,
                fontFamily = OpusTypographyTokens.interFontFamily
            ),

            title2 = TextStyle(
                fontWeight = OpusTypographyTokens.weightMedium,
                fontSize = OpusTypographyTokens.fontSizeMediumLarge,
                fontFamily = OpusTypographyTokens.interFontFamily
            ),

            headline = TextStyle(
                fontWeight = OpusTypographyTokens.weightMedium,
                fontSize = OpusTypographyTokens.fontSizeMedium,
                fontFamily = OpusTypographyTokens.interFontFamily
            ),

            body = TextStyle(
                fontWeight = OpusTypographyTokens.weightNormal,
                fontSize = OpusTypographyTokens.fontSizeRegular,
                fontFamily = OpusTypographyTokens.interFontFamily
            ),

            bodyStrong = TextStyle(
                fontWeight = OpusTypographyTokens.weightHeavy,
                fontSize = OpusTypographyTokens.fontSizeRegular,
                fontFamily = OpusTypographyTokens.interFontFamily
            ),

            subHead = TextStyle(
                fontWeight = OpusTypographyTokens.weightNormal,
                fontSize = OpusTypographyTokens.fontSizeSmall,
                fontFamily = OpusTypographyTokens.interFontFamily
            ),

            subHeadStrong = TextStyle(
                fontWeight = OpusTypographyTokens.weightHeavy,
                fontSize = OpusTypographyTokens.fontSizeSmall,
                fontFamily = OpusTypographyTokens.interFontFamily
            ),

            footnote = TextStyle(
                fontWeight = OpusTypographyTokens.weightNormal,
                fontSize = OpusTypographyTokens.fontSizeXSmall,
                fontFamily = OpusTypographyTokens.interFontFamily
            ),

            footnoteStrong = TextStyle(
                fontWeight = OpusTypographyTokens.weightHeavy,
                fontSize = OpusTypographyTokens.fontSizeXSmall,
                fontFamily = OpusTypographyTokens.interFontFamily
            ),

            button = TextStyle(
                fontWeight = OpusTypographyTokens.weightHeavy,
                fontSize = OpusTypographyTokens.fontSizeSmall,
                fontFamily = OpusTypographyTokens.interFontFamily,
                letterSpacing = 0.2.em
            ),

            caption1 = TextStyle(
                fontWeight = OpusTypographyTokens.weightNormal,
                fontSize = OpusTypographyTokens.fontSizeXXSmall,
                fontFamily = OpusTypographyTokens.interFontFamily
            ),

            caption1Strong = TextStyle(
                fontWeight = OpusTypographyTokens.weightHeavy,
                fontSize = OpusTypographyTokens.fontSizeXXSmall,
                fontFamily = OpusTypographyTokens.interFontFamily
            )
        )

    /**
     * Must keep the same argument order as colors. Arguments 33 to 44 match the light list
     * exactly, as do 4, 6, 7, 9, 20, 23, 25, 29 and 30, so those colours stay the same in both
     * modes.
     */
    override fun getDarkColors(): OpusColors =
        OpusColors(
            ThemePalette.darkSlot0,
            ThemePalette.darkSlot1,
            ThemePalette.darkSlot2,
            ThemePalette.sharedSlot3,
            ThemePalette.darkSlot4,
            ThemePalette.sharedSlot3,
            ThemePalette.sharedSlot6,
            ThemePalette.darkSlot7,
            ThemePalette.sharedSlot8,
            ThemePalette.darkSlot9,
            ThemePalette.darkSlot1,
            ThemePalette.darkSlot11,
            ThemePalette.darkSlot12,
            ThemePalette.darkSlot13,
            ThemePalette.darkSlot11,
            ThemePalette.darkSlot15,
            ThemePalette.darkSlot16,
            ThemePalette.darkSlot17,
            ThemePalette.darkSlot18,
            ThemePalette.sharedSlot10,
            ThemePalette.darkSlot16,
            ThemePalette.darkSlot18,
            ThemePalette.sharedSlot10,
            ThemePalette.darkSlot11,
            ThemePalette.sharedSlot10,
            ThemePalette.darkSlot15,
            ThemePalette.darkSlot11,
            ThemePalette.darkSlot11,
            ThemePalette.sharedSlot8,
            ThemePalette.sharedSlot6,
            ThemePalette.darkSlot16,
            ThemePalette.darkSlot15,
            ThemePalette.sharedSlot0,
            ThemePalette.sharedSlot33,
            ThemePalette.sharedSlot3,
            ThemePalette.sharedSlot35,
            ThemePalette.sharedSlot10,
            ThemePalette.sharedSlot10,
            ThemePalette.sharedSlot0,
            ThemePalette.sharedSlot0,
            ThemePalette.sharedSlot10,
            ThemePalette.sharedSlot3,
            ThemePalette.sharedSlot3,
            ThemePalette.sharedSlot10,
            ThemePalette.darkSlot11,
            false
        )
}
