/*
 * Plain unit tests, run without Robolectric, of how OrderEntity turns its stored payment data into
 * a PaymentType and how OrderWithProducts derives counts, sums and discount from its products.
 * order builds an entity with optional PaymentData and an order-level discount, and product builds
 * a line from an id, a quantity, a returned count, a price and an optional discount.
 */
package by.synoza.data

import by.synoza.data.database.entity.OrderEntity
import by.synoza.data.database.entity.OrderWithProducts
import by.synoza.data.database.entity.ProductEntity
import by.synoza.data.database.model.PaymentData
import by.synoza.data.intent.PaymentType
import by.synoza.data.network.model.CompanyDto
import by.synoza.data.network.model.CustomerDto
import by.synoza.data.network.model.DeliveryDto
import by.synoza.data.network.model.UserDto
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class OrderEntityTest {

    private fun order(paymentData: PaymentData? = null, discount: String = "0") = OrderEntity(
        1, 7, "10451", CustomerDto("Ольга", "+375291112233"), DeliveryDto("ул. Ленина, 10", ""),
        UserDto(7, 1, "ivanov", "Иван Иванов"), 1, CompanyDto(1, "ООО"), BigDecimal(discount), paymentData,
        fiscalized = false
    )

    /**
     * The third argument, back, is the count the totals test treats as returned, and the quantity
     * is passed twice.
     */
    private fun product(id: Long, quantity: Int, back: Int, price: String, discount: String = "0") =
        ProductEntity(id, 1, "48$id", "Товар $id", 1, quantity, back, quantity, BigDecimal(price), BigDecimal(discount))

    @Test
    fun theStoredTypeGivesThePaymentTypeWithItsAmounts() {
        // The amounts are cash 10, cashless 5 and certificate 2, and each expected type picks up
        // the matching one.
        fun paid(type: String) = order(PaymentData(type, BigDecimal("10"), BigDecimal("5"), BigDecimal("2"))).getPaymentType()
        val cash = PaymentType.CASH(BigDecimal("10"))
        val cashless = PaymentType.CASHLESS(BigDecimal("5"))
        val certificate = PaymentType.CERTIFICATE(BigDecimal("2"))

        assertEquals(cash, paid("CASH"))
        assertEquals(cashless, paid("CASHLESS"))
        assertEquals(certificate, paid("CERTIFICATE"))
        // MIXED carries all three parts, built from the same amounts.
        assertEquals(PaymentType.MIXED(cash, cashless, certificate), paid("MIXED"))
        // A type name outside the four gives null, as does an order with no PaymentData.
        assertNull(paid("CARD"))
        assertNull(order().getPaymentType())
    }

    @Test
    fun totalsCountWhatIsLeftAfterReturns() {
        // Product 1 is 2 at 2.35 with 1 returned, and product 2 is 1 at 6.90 with a 0.50 discount.
        // That gives 3 items, or 2 after returns; a subtotal of 4.70 + 6.90 = 11.60 and a total of
        // 11.10; and, after returns, 2.35 + 6.90 = 9.25 and 8.75.
        val order = OrderWithProducts(order(), listOf(product(1, 2, 1, "2.35"), product(2, 1, 0, "6.90", "0.50")))

        assertEquals(3, order.productsNumber)
        assertEquals(2, order.productsNumberFront)
        assertEquals(BigDecimal("11.60"), order.subtotal)
        assertEquals(BigDecimal("11.10"), order.total)
        assertEquals(BigDecimal("9.25"), order.subtotalFront)
        assertEquals(BigDecimal("8.75"), order.totalFront)
    }

    @Test
    fun theOrderDiscountStandsInWhenTheProductsHaveNone() {
        val products = listOf(product(1, 2, 0, "2.35"))
        // With no product discounts, the order's 0.50 becomes the discount.
        assertEquals(BigDecimal("0.50"), OrderWithProducts(order(discount = "0.50"), products).discount)
        val discounted = products + product(2, 1, 0, "6.90", "0.30")
        // A product discount of 0.30 replaces the order's 0.50 instead of adding to it, giving
        // 0.30 rather than 0.80.
        assertEquals(BigDecimal("0.30"), OrderWithProducts(order(discount = "0.50"), discounted).discount)
    }
}
