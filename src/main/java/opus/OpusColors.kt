package opus

import a0.v_2

import app.di.k0_2

import q0.p3_2
import q0.x1_2

/**
 * Takes the palette as raw Long values and exposes nine of them as x1_2 holders, read through
 * .value.
 */
class OpusColors(
    orange50: Long,
    orange100: Long,
    orange200: Long,
    orange300: Long,
    orange400: Long,
    orange500: Long,
    orange600: Long,
    orange700: Long,
    gray50: Long,
    gray100: Long,
    gray200: Long,
    gray300: Long,
    gray400: Long,
    gray500: Long,
    gray600: Long,
    gray700: Long,
    gray800: Long,
    gray900: Long,
    white: Long,
    forest100: Long,
    error100: Long,
    warning100: Long,
    success100: Long,
    error500: Long,
    error200: Long,
    success200: Long,
    warning400: Long,
    warning700: Long,
    gray30t: Long,
    transparent: Long,
    blue100: Long,
    blue500: Long,
    t300: Long,
    t600: Long,
    t700: Long,
    gradient1: Long,
    gradient2: Long,
    gradient3: Long,
    bg: Long,
    bottomSheetOverlay: Long,
    dialistGradientColor1: Long,
    dialistGradientColor2: Long,
    dialistGradientColor3: Long,
    dialistGradientColor4: Long,
    dialistGradientColor5: Long,
    isDark: Boolean,
) {
    val accent: x1_2<*>
    val primary: x1_2<*>
    val secondary: x1_2<*>
    val border: x1_2<*>
    val text: x1_2<*>
    val textSecondary: x1_2<*>
    val icon: x1_2<*>
    val surface: x1_2<*>
    val overlay: x1_2<*>

    /**
     * Each val above must be assigned exactly once in this block, or the class will not compile.
     */
    init {
        // primary is the only role built through v_2.I with an explicit k0_2; the others pass the
        // raw Long to a_2.h.
        primary = v_2.I(k0_2(orange50), p3_2.a)
        android.support.v4.media.session.a_2.h(orange100, p3_2.a)
        android.support.v4.media.session.a_2.h(orange200, p3_2.a)
        // secondary comes from orange300 and accent from orange400, so these two roles are
        // adjacent shades.
        secondary = android.support.v4.media.session.a_2.h(orange300, p3_2.a)
        accent = android.support.v4.media.session.a_2.h(orange400, p3_2.a)
        android.support.v4.media.session.a_2.h(orange500, p3_2.a)
        android.support.v4.media.session.a_2.h(orange600, p3_2.a)
        android.support.v4.media.session.a_2.h(orange700, p3_2.a)
        android.support.v4.media.session.a_2.h(gray50, p3_2.a)
        android.support.v4.media.session.a_2.h(gray100, p3_2.a)
        // border takes gray200, the lightest gray that is assigned to a role.
        border = android.support.v4.media.session.a_2.h(gray200, p3_2.a)
        android.support.v4.media.session.a_2.h(gray300, p3_2.a)
        android.support.v4.media.session.a_2.h(gray400, p3_2.a)
        v_2.I(k0_2(gray500), p3_2.a)
        android.support.v4.media.session.a_2.h(gray600, p3_2.a)
        android.support.v4.media.session.a_2.h(gray700, p3_2.a)
        // text and textSecondary take the two darkest grays, gray800 and gray900.
        text = android.support.v4.media.session.a_2.h(gray800, p3_2.a)
        textSecondary = android.support.v4.media.session.a_2.h(gray900, p3_2.a)
        android.support.v4.media.session.a_2.h(white, p3_2.a)
        android.support.v4.media.session.a_2.h(forest100, p3_2.a)
        // icon takes error100 and surface takes success100, not grays; changing either token
        // changes that role.
        icon = android.support.v4.media.session.a_2.h(error100, p3_2.a)
        android.support.v4.media.session.a_2.h(warning100, p3_2.a)
        surface = android.support.v4.media.session.a_2.h(success100, p3_2.a)
        android.support.v4.media.session.a_2.h(error500, p3_2.a)
        android.support.v4.media.session.a_2.h(error200, p3_2.a)
        android.support.v4.media.session.a_2.h(success200, p3_2.a)
        // overlay comes from warning400, not from bottomSheetOverlay.
        overlay = android.support.v4.media.session.a_2.h(warning400, p3_2.a)
        android.support.v4.media.session.a_2.h(warning700, p3_2.a)
        android.support.v4.media.session.a_2.h(gray30t, p3_2.a)
        android.support.v4.media.session.a_2.h(transparent, p3_2.a)
        android.support.v4.media.session.a_2.h(blue100, p3_2.a)
        android.support.v4.media.session.a_2.h(blue500, p3_2.a)
        android.support.v4.media.session.a_2.h(t300, p3_2.a)
        android.support.v4.media.session.a_2.h(t600, p3_2.a)
        android.support.v4.media.session.a_2.h(t700, p3_2.a)
        android.support.v4.media.session.a_2.h(gradient1, p3_2.a)
        android.support.v4.media.session.a_2.h(gradient2, p3_2.a)
        android.support.v4.media.session.a_2.h(gradient3, p3_2.a)
        android.support.v4.media.session.a_2.h(bg, p3_2.a)
        android.support.v4.media.session.a_2.h(bottomSheetOverlay, p3_2.a)
        android.support.v4.media.session.a_2.h(dialistGradientColor1, p3_2.a)
        android.support.v4.media.session.a_2.h(dialistGradientColor2, p3_2.a)
        android.support.v4.media.session.a_2.h(dialistGradientColor3, p3_2.a)
        android.support.v4.media.session.a_2.h(dialistGradientColor4, p3_2.a)
        android.support.v4.media.session.a_2.h(dialistGradientColor5, p3_2.a)
        // isDark is wrapped with the same p3_2.a argument as the colors.
        v_2.I(isDark, p3_2.a)
    }

    /**
     * The cast requires accent to hold a k0_2; any other value throws ClassCastException.
     */
    fun getAccent(): Long = (accent.value as k0_2).a
}
