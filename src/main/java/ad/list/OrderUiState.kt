/*
 * A sort option's key, field and direction; the no-argument constructor gives lastview_timestamp
 * in descending order.
 */
package ad.list

data class OrderUiState(val key: String, val field: String, val direction: String) {

    constructor() : this("OF0", "lastview_timestamp", "DESC")

}
