/*
 * Keeps a user's orders and their products in step between a remote order API and local DAOs. Each
 * network method reads the auth data from LoginDataSource, returns Result.Error when none is
 * present, and otherwise sends the token as a Bearer header. fetchOrders hands request a mapper, a
 * local loader, the API call, a logout callback and a block that stores fetched orders and
 * acknowledges new ones. The remaining methods pass straight through to OrderDao and ProductDao.
 */
package by.synoza.data.datasource

import by.synoza.data.database.dao.OrderDao
import by.synoza.data.database.dao.ProductDao
import by.synoza.data.database.entity.OrderEntity
import by.synoza.data.database.entity.OrderWithProducts
import by.synoza.data.database.entity.ProductEntity
import by.synoza.data.database.entity.toEntity
import by.synoza.data.model.Result
import by.synoza.data.network.model.OrderDto
import by.synoza.data.network.model.toFiscalized
import by.synoza.data.network.service.OrderApiService
import by.synoza.data.utils.request
import java.io.IOException
import kotlinx.coroutines.coroutineScope

class OrderDataSource(
    private val loginDataSource: LoginDataSource,
    private val api: OrderApiService,
    private val orderDao: OrderDao,
    private val productDao: ProductDao
) {

    /**
     * Wraps the value returned by request in Result.Success; any Throwable, including one from
     * storing or acknowledging, comes back as Result.Error.
     */
    suspend fun fetchOrders(): Result<List<OrderWithProducts>> {
        return try {
            val authData = loginDataSource.authData ?: return Result.Error(
                IOException("User is not logged in")
            )
            val result = request(
                { it: List<OrderDto> -> it.toEntity() },
                {
                    // Reads this user's orders whose put flag is false, in ascending totalFront
                    // order.
                    orderDao.getOrdersByUserIdAndPut(authData.userId, false)
                        .sortedBy { it.totalFront }
                },
                {
                    api.fetchOrders("Bearer ${authData.token}")
                },
                { loginDataSource.logout() }
            ) { result ->
                val insertedOrderIds = arrayListOf<Long>()
                result.forEach {
                    // Only ids other than -1 are collected, so an order whose insert reports -1 is
                    // left out of the acknowledgement, while its products are still inserted.
                    val id = orderDao.insert(it.order)
                    if (id != -1L) {
                        insertedOrderIds.add(id)
                    }
                    productDao.insert(it.products)
                }
                // Acknowledge the newly stored orders to the server
                if (insertedOrderIds.isNotEmpty()) {
                    // The ack call is awaited here, so its failure reaches the outer catch and
                    // fetchOrders returns Result.Error.
                    coroutineScope {
                        api.ack("Bearer ${authData.token}", insertedOrderIds)
                    }
                }
            }
            Result.Success(result)
        } catch (t: Throwable) {
            Result.Error(Exception(t))
        }
    }

    suspend fun loadOrders(): Result<List<OrderWithProducts>> {
        return try {
            // Reads only the local database; no network call is made.
            val authData = loginDataSource.authData ?: return Result.Error(
                IOException("User is not logged in")
            )
            Result.Success(
                orderDao.getOrdersByUserIdAndPut(authData.userId, false)
                    .sortedBy { it.totalFront }
            )
        } catch (t: Throwable) {
            Result.Error(Exception(t))
        }
    }

    suspend fun putFiscalizedOrders(orders: List<OrderWithProducts>): Result<Boolean> {
        // Mapping runs before the try, so an exception from toFiscalized reaches the caller
        // instead of becoming Result.Error.
        val requestOrders = orders.map { it.toFiscalized() }
        return try {
            val authData = loginDataSource.authData ?: return Result.Error(
                IOException("User is not logged in")
            )
            val response = request(
                {
                    api.fiscalizeOrders("Bearer ${authData.token}", requestOrders)
                },
                { loginDataSource.logout() }
            )
            Result.Success(response)
        } catch (t: Throwable) {
            Result.Error(Exception(t))
        }
    }

    /**
     * Unlike loadOrders, this skips the login check and returns the orders unsorted and without a
     * Result wrapper.
     */
    suspend fun getOrdersToPut(userId: Long) = orderDao.getOrdersByUserIdAndPut(userId, false)

    /**
     * Returns unput orders for every user.
     */
    suspend fun getOrdersToPut() = orderDao.getOrdersByPut(false)

    fun getOrderById(id: Long) = orderDao.getOrderById(id)

    suspend fun updateOrder(order: OrderEntity) = orderDao.update(order)

    suspend fun deleteOrder(order: OrderEntity) = orderDao.delete(order)

    suspend fun updateProduct(product: ProductEntity) = productDao.update(product)

    suspend fun deleteProduct(product: ProductEntity) = productDao.delete(product)

    suspend fun deleteProduct(products: List<ProductEntity>) = productDao.delete(products)

    /**
     * Products are cleared before orders.
     */
    suspend fun wipe() {
        productDao.wipe()
        orderDao.wipe()
    }
}
