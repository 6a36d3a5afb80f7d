package opus

import a20.c_2

import h2.a0_2
import h2.r_2

import kotlin.jvm.internal.l_2

import lu.lorbevan.android.R

import q0.l0_2
import q0.n3_2

internal object OpusTypographyTokens {
    /**
     * Public sizes rise from 10 to 24; the title sizes, 28 to 40, stay private.
     */
    val fontSizeXXSmall = l_2.m(10)
    val fontSizeXSmall = l_2.m(12)
    val fontSizeSmall = l_2.m(14)
    val fontSizeRegular = l_2.m(16)
    val fontSizeMedium = l_2.m(18)
    val fontSizeMediumLarge = l_2.m(20)
    val fontSizeLarge = l_2.m(24)
    private val fontSizeTitle1 = l_2.m(28)
    private val fontSizeTitle2 = l_2.m(32)
    private val fontSizeHeadline = l_2.m(40)

    val weightNormal = a0_2.b
    val weightMedium = a0_2.c
    val weightHeavy = a0_2.e

    /**
     * Private line heights, falling from 2.0 to 1.0.
     */
    private val heightRelaxedLineHeight = l_2.l(2.0)
    private val heightLooseLineHeight = l_2.l(1.5)
    private val heightStandardLineHeight = l_2.l(1.25)
    private val heightTightLineHeight = l_2.l(1.0)

    /**
     * Three font resources, each paired with its own a0_2 weight entry.
     */
    val interFontFamily = r_2(
        listOf(
            c_2.a(R.font.inter_regular_font, a0_2.g),
            c_2.a(R.font.inter_medium_font, a0_2.h),
            c_2.a(R.font.inter_semi_bold_font, a0_2.i),
        )
    )

    /**
     * Has no default, so reading it without a provider throws.
     */
    val localOpusTypography: n3_2<OpusTypography> =
        l0_2.c { throw Exception("OpusTypography not provided") }
}
