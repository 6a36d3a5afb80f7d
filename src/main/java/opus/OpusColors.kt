/*
 * Turns forty-five 64-bit palette values into Compose Color states for one theme variant. Each
 * Long is reinterpreted bit for bit as a ULong and used as Color's packed value, not as an ARGB
 * int. Each Color is then placed in a mutableStateOf, and ten of these states are kept in role
 * fields such as primary, accent and text. opusTheme takes a light or dark instance from OpusTheme
 * and provides it through OpusColorsProvider.localOpusColors. It also reads getAccent to build the
 * text selection colors.
 */
package opus

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

import androidx.compose.runtime.MutableState as x1_2

/**
 * The constructor arguments are plain parameters, not properties, so they can be read only inside
 * init.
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
    /**
     * The states are star-projected, so reading value returns Any? and callers must cast it, as
     * getAccent does. These fields also cannot be used to write the states.
     */
    val accent: x1_2<*>
    val primary: x1_2<*>
    val secondary: x1_2<*>
    val border: x1_2<*>
    val text: x1_2<*>
    val textSecondary: x1_2<*>
    val icon: x1_2<*>
    val surface: x1_2<*>
    val overlay: x1_2<*>
    val progressIndicator: x1_2<*>

    /**
     * None of the ten val fields has an initializer, so Kotlin requires each one to be assigned
     * exactly once in this block.
     */
    init {
        // Each role holds its palette value as a Color state.
        primary = mutableStateOf(Color(orange50.toULong()))
        mutableStateOf(Color(orange100.toULong()))
        mutableStateOf(Color(orange200.toULong()))
        secondary = mutableStateOf(Color(orange300.toULong()))
        // Example: getAccent returns the same 64 bits that were passed as orange400. toULong here
        // and toLong there only reinterpret the bits, and Color keeps them unchanged as its value.
        accent = mutableStateOf(Color(orange400.toULong()))
        mutableStateOf(Color(orange500.toULong()))
        mutableStateOf(Color(orange600.toULong()))
        mutableStateOf(Color(orange700.toULong()))
        mutableStateOf(Color(gray50.toULong()))
        mutableStateOf(Color(gray100.toULong()))
        border = mutableStateOf(Color(gray200.toULong()))
        mutableStateOf(Color(gray300.toULong()))
        mutableStateOf(Color(gray400.toULong()))
        mutableStateOf(Color(gray500.toULong()))
        mutableStateOf(Color(gray600.toULong()))
        mutableStateOf(Color(gray700.toULong()))
        text = mutableStateOf(Color(gray800.toULong()))
        textSecondary = mutableStateOf(Color(gray900.toULong()))
        // The progress indicator is drawn in white over the accent button.
        progressIndicator = mutableStateOf(Color(white.toULong()))
        mutableStateOf(Color(forest100.toULong()))
        // Roles are tied to palette arguments only by these assignments. To remap a role such as
        // icon or surface, change which argument feeds its assignment here.
        icon = mutableStateOf(Color(error100.toULong()))
        mutableStateOf(Color(warning100.toULong()))
        surface = mutableStateOf(Color(success100.toULong()))
        mutableStateOf(Color(error500.toULong()))
        mutableStateOf(Color(error200.toULong()))
        mutableStateOf(Color(success200.toULong()))
        overlay = mutableStateOf(Color(warning400.toULong()))
        mutableStateOf(Color(warning700.toULong()))
        mutableStateOf(Color(gray30t.toULong()))
        mutableStateOf(Color(transparent.toULong()))
        mutableStateOf(Color(blue100.toULong()))
        mutableStateOf(Color(blue500.toULong()))
        mutableStateOf(Color(t300.toULong()))
        mutableStateOf(Color(t600.toULong()))
        mutableStateOf(Color(t700.toULong()))
        mutableStateOf(Color(gradient1.toULong()))
        mutableStateOf(Color(gradient2.toULong()))
        mutableStateOf(Color(gradient3.toULong()))
        mutableStateOf(Color(bg.toULong()))
        mutableStateOf(Color(bottomSheetOverlay.toULong()))
        mutableStateOf(Color(dialistGradientColor1.toULong()))
        mutableStateOf(Color(dialistGradientColor2.toULong()))
        mutableStateOf(Color(dialistGradientColor3.toULong()))
        mutableStateOf(Color(dialistGradientColor4.toULong()))
        mutableStateOf(Color(dialistGradientColor5.toULong()))
        // isDark is held as a state too.
        mutableStateOf(isDark)
    }

    /**
     * The cast requires accent to hold a Color; any other value throws ClassCastException.
     */
    fun getAccent(): Long = (accent.value as Color).value.toLong()
}
