/*
 * Lists the states of the orders list screen: idle suspense, loading, a fetch that returns orders
 * with their products or fails, shift opening and closing outcomes, intent sending, and put
 * results.
 */
package by.synoza.connector.ui.orderslist

import by.synoza.data.database.entity.OrderWithProducts

sealed class OrdersListState {

    object Suspense : OrdersListState()

    object Loading : OrdersListState()

    data class FetchSuccess(val list: List<OrderWithProducts>) : OrdersListState()

    data class FetchError(val throwable: Throwable) : OrdersListState()

    object SendIntentSuccess : OrdersListState()
    
    object OpenedShiftSuccess : OrdersListState()
    
    object OpenedShiftFail : OrdersListState()
    
    object CloseShiftSuccess : OrdersListState()

    /**
     * Unlike the other error states, this one carries only a message string, not the throwable.
     */
    data class SendIntentError(val message: String) : OrdersListState()

    object PutSuccess : OrdersListState()

    data class PutError(val throwable: Throwable) : OrdersListState()

}
