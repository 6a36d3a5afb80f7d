/*
 * The container's two screen states: a list, whose sort order, size and button flags all have
 * defaults, or the map.
 */
package ad.list

sealed interface UiState {

    data class List(val orderUiState: OrderUiState = OrderUiState(),
                    val listSize: Int = 0,
                    val sortingEnabled: Boolean = false,
                    val actionButtonsEnabled: Boolean = false) : UiState

    object MapState : UiState

}
