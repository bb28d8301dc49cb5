/*
 * Wraps OrderDataSource calls in cold flows and suspend functions, turning a Result.Error into an
 * IllegalStateException thrown to the collector and emitting the data of a Result.Success.
 * putFiscalizedOrders reads a user's pending orders and sends them. Once the send succeeds, it
 * deletes each order's products and then the order locally, and emits the send result.
 */
package by.synoza.data.repository

import by.synoza.data.database.entity.OrderEntity
import by.synoza.data.database.entity.OrderWithProducts
import by.synoza.data.database.entity.ProductEntity
import by.synoza.data.datasource.OrderDataSource
import by.synoza.data.model.Result
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class OrderRepository(private val orderDataSource: OrderDataSource) {
    fun fetchOrders(): Flow<List<OrderWithProducts>> = flow {
        val result = orderDataSource.fetchOrders()
        // An error reaches the collector as an exception, so callers handle failures with flow
        // catch operators rather than by inspecting a Result.
        if (result is Result.Error) {
            throw IllegalStateException("${result.exception}")
        }
        if (result is Result.Success) {
            emit(result.data)
        }
    }

    suspend fun wipe() {
        orderDataSource.wipe()
    }

    fun loadOrders(): Flow<List<OrderWithProducts>> = flow {
        val result = orderDataSource.loadOrders()
        if (result is Result.Error) {
            throw IllegalStateException("${result.exception}")
        }
        if (result is Result.Success) {
            emit(result.data)
        }
    }

    fun getOrderById(id: Long): Flow<OrderWithProducts> =
        orderDataSource.getOrderById(id)

    suspend fun putFiscalizedOrders(userId: Long): Flow<Boolean> = flow {
        val list = orderDataSource.getOrdersToPut(userId)
        val result = orderDataSource.putFiscalizedOrders(list)
        // Nothing is deleted on failure, so a later call with the same userId picks up and sends
        // the same orders again.
        if (result is Result.Error) {
            throw IllegalStateException("Произошла ошибка при отправке данных, они будут повторно отправлены позднее.")
        }
        if (result is Result.Success) {
            // Orders that were sent are removed from local storage
            coroutineScope {
                launch {
                    list.map {
                        // For each entry, its products are deleted before its order.
                        orderDataSource.deleteProduct(it.products)
                        orderDataSource.deleteOrder(it.order)
                    }
                }
            }
            emit(result.data)
        }
    }

    suspend fun updateOrder(orderEntity: OrderEntity) =
        orderDataSource.updateOrder(orderEntity)

    suspend fun updateProduct(product: ProductEntity) =
        orderDataSource.updateProduct(product)

}
