/*
 * Mutable location request settings, defaulting to balanced power accuracy and a one-hour
 * interval.
 */
package location2

import android.text.format.DateUtils
import com.google.android.gms.location.Priority

class LocationRequestConfig {

    var priority = Priority.PRIORITY_BALANCED_POWER_ACCURACY
    var intervalMillis = DateUtils.HOUR_IN_MILLIS
}
