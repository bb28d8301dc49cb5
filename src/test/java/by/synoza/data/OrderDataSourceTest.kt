/*
 * Checks that fetchOrders, with a logged-in session against the test server that AppTest provides,
 * acknowledges only orders not already in the local database and leaves the stored row as it was.
 */
package by.synoza.data

import by.synoza.connector.AppTest
import by.synoza.data.database.dao.OrderDao
import by.synoza.data.database.entity.OrderEntity
import by.synoza.data.datasource.OrderDataSource
import by.synoza.data.model.Result
import by.synoza.data.network.model.CompanyDto
import by.synoza.data.network.model.CustomerDto
import by.synoza.data.network.model.DeliveryDto
import by.synoza.data.network.model.UserDto
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OrderDataSourceTest : AppTest() {

    @Test
    fun anOrderAlreadyStoredIsNotAcknowledgedAgain() {
        // The session must exist before the fetch, or the server has no user to pull orders for.
        launchLoggedIn()
        // Order 101 for user 7 is inserted first with its own delivery address, so the fetch finds
        // it already stored.
        val stored = OrderEntity(101, 7, "10451", CustomerDto("Ольга Смирнова", "+375291112233"),
            DeliveryDto("ул. Ленина, 10", ""), UserDto(7, 1, "ivanov", "Иван Иванов"), 1,
            CompanyDto(1, "ООО Быстрая доставка"), BigDecimal.ZERO, fiscalized = false)
        runBlocking { koin<OrderDao>().insert(stored) }

        val result = runBlocking { koin<OrderDataSource>().fetchOrders() }
        assertTrue(result is Result.Success)
        // Only 102 and 103 reach the server's acknowledged set; 101, stored beforehand, is not
        // acknowledged.
        assertEquals(setOf(102L, 103L), server.acknowledged)
        // The address is still the one inserted above, so the fetch did not overwrite the stored
        // row for 101.
        assertEquals("ул. Ленина, 10", runBlocking { koin<OrderDao>().getOrdersByUserId(7) }.first { it.order.id == 101L }.order.delivery.address)
    }
}
