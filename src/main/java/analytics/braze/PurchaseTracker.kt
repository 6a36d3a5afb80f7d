package analytics.braze

import app.analytics2.TrackerBackend
import com.braze.models.outgoing.BrazeProperties
import java.math.BigDecimal

/**
 * Interface to be used to track a BrazePurchase
 */
interface PurchaseTracker : TrackerBackend {

    /**
     * To track a purchase
     * @param revenue revenue of the purchase
     * @param properties properties to be set
     */
    fun logPurchase2(revenue: BigDecimal, properties: BrazeProperties)
}
