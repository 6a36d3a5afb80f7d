package theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.em
import designsystem.DesignColors
import designsystem.DesignShapeDefaults
import designsystem.DesignShapes
import designsystem.DesignTheme
import designsystem.DesignTypography
import designsystem.DesignTypographyTokens

/**
 * Holds theme values for both modes. Every property is a getter, so each read builds new
 * DesignColors, DesignShapes or DesignTypography objects; keep the result if repeated allocation
 * or identity comparison matters.
 */
object ThemeProvider : DesignTheme {
    /**
     * The arguments are positional, so their order is the contract with DesignColors. Inserting,
     * removing or swapping one shifts every later colour, and the compiler only notices if the
     * count or types change. Many positions share one entry: sharedSlot10 fills ten of them, so
     * editing that palette value recolours all ten. The closing flag is true here and false in
     * darkColors.
     */
    override val colors: DesignColors
        get() = DesignColors(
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
     * take their sizes from DesignShapeDefaults.
     */
    override val shapes: DesignShapes
        get() = DesignShapes(
            s0 = RoundedCornerShape(0),
            s1 = RoundedCornerShape(DesignShapeDefaults.SPACING_SMALL),
            s2 = RoundedCornerShape(DesignShapeDefaults.SPACING_MEDIUM),
            s3 = RoundedCornerShape(DesignShapeDefaults.SPACING_LARGE),
            full = RoundedCornerShape(DesignShapeDefaults.RADIUS_FULL)
        )
    /**
     * Styles are passed by name, so their order here does not matter. All share one font family
     * and differ only in weight and size, except captionSpacing. It has labelHeavy's weight and
     * size plus 0.2em letter spacing, which scales with the size: at 12sp that adds 2.4sp per
     * character.
     */
    override val typography: DesignTypography
        get() = DesignTypography(

            heading2 = TextStyle(
                fontWeight = DesignTypographyTokens.weightMedium,
                fontSize = DesignTypographyTokens.fontSizeLarge,
                fontFamily = DesignTypographyTokens.interFontFamily
            ),

            heading4 = TextStyle(
                fontWeight = DesignTypographyTokens.weightMedium,
                fontSize = DesignTypographyTokens.fontSizeMediumLarge,
                fontFamily = DesignTypographyTokens.interFontFamily
            ),

            heading5 = TextStyle(
                fontWeight = DesignTypographyTokens.weightMedium,
                fontSize = DesignTypographyTokens.fontSizeMedium,
                fontFamily = DesignTypographyTokens.interFontFamily
            ),

            body0 = TextStyle(
                fontWeight = DesignTypographyTokens.weightNormal,
                fontSize = DesignTypographyTokens.fontSizeRegular,
                fontFamily = DesignTypographyTokens.interFontFamily
            ),

            bodyHeavy = TextStyle(
                fontWeight = DesignTypographyTokens.weightHeavy,
                fontSize = DesignTypographyTokens.fontSizeRegular,
                fontFamily = DesignTypographyTokens.interFontFamily
            ),

            label = TextStyle(
                fontWeight = DesignTypographyTokens.weightNormal,
                fontSize = DesignTypographyTokens.fontSizeSmall,
                fontFamily = DesignTypographyTokens.interFontFamily
            ),

            labelHeavy = TextStyle(
                fontWeight = DesignTypographyTokens.weightHeavy,
                fontSize = DesignTypographyTokens.fontSizeSmall,
                fontFamily = DesignTypographyTokens.interFontFamily
            ),

            caption = TextStyle(
                fontWeight = DesignTypographyTokens.weightNormal,
                fontSize = DesignTypographyTokens.fontSizeXSmall,
                fontFamily = DesignTypographyTokens.interFontFamily
            ),

            captionHeavy = TextStyle(
                fontWeight = DesignTypographyTokens.weightHeavy,
                fontSize = DesignTypographyTokens.fontSizeXSmall,
                fontFamily = DesignTypographyTokens.interFontFamily
            ),

            captionSpacing = TextStyle(
                fontWeight = DesignTypographyTokens.weightHeavy,
                fontSize = DesignTypographyTokens.fontSizeSmall,
                fontFamily = DesignTypographyTokens.interFontFamily,
                letterSpacing = 0.2.em
            ),

            overline = TextStyle(
                fontWeight = DesignTypographyTokens.weightNormal,
                fontSize = DesignTypographyTokens.fontSizeXXSmall,
                fontFamily = DesignTypographyTokens.interFontFamily
            ),

            overlineHeavy = TextStyle(
                fontWeight = DesignTypographyTokens.weightHeavy,
                fontSize = DesignTypographyTokens.fontSizeXXSmall,
                fontFamily = DesignTypographyTokens.interFontFamily
            )
        )

    /**
     * Must keep the same argument order as colors. Arguments 33 to 44 match the light list
     * exactly, as do 4, 6, 7, 9, 20, 23, 25, 29 and 30, so those colours stay the same in both
     * modes.
     */
    override val darkColors: DesignColors
        get() = DesignColors(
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
