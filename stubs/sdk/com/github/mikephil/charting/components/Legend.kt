// Stand-in for MPAndroidChart's legend (com.github.PhilJay:MPAndroidChart, not served by the
// registry).
package com.github.mikephil.charting.components

class Legend {
    var isEnabled: Boolean = true
}
