// Stand-in for MPAndroidChart's chart description (com.github.PhilJay:MPAndroidChart, not served by
// the registry).
package com.github.mikephil.charting.components

class Description {
    var text: String = ""
}
