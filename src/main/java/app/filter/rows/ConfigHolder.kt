/*
 * Wraps four helper lookups, currency code, currency symbol, measure system and unit label, each
 * in its own createLazy holder.
 */
package app.filter.rows

import app.core2.CurrencyHelper
import app.core2.MeasureHelper
import util.createLazy

internal object ConfigHolder {
    val primaryConfig = createLazy { CurrencyHelper.getCurrencyCode() }
    val secondaryConfig = createLazy { CurrencyHelper.getCurrency().symbol }
    val config3 = createLazy { MeasureHelper.getMeasureSystem() }
    val config4 = createLazy { MeasureHelper.getUnitLabel() }
}
