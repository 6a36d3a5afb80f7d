package buttonicon

/** A tint of the map's location button: [id] tells states apart, [colorAttr] is the theme attribute of its color. */
data class ButtonIconState(val id: Int, val colorAttr: Int)
