package formatting

import java.text.NumberFormat

/** A radius in metres as shown to the user: metres below a kilometre, else kilometres with at most one decimal. */
fun formatDistance(meters: Int): String =
    if (meters < 1000) "$meters m"
    else "${NumberFormat.getNumberInstance().apply { maximumFractionDigits = 1 }.format(meters / 1000.0)} km"
