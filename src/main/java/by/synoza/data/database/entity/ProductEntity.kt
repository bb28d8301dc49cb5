/*
 * Holds one product line of an order with its price and discount, derives subtotals and totals
 * from its quantities, and maps network product DTOs into it for a given order.
 */
package by.synoza.data.database.entity

import by.synoza.data.network.model.ProductDto
import java.math.BigDecimal

data class ProductEntity(
    val id: Long,
    val orderId: Long,
    val externalId: String,
    val name: String,
    val unit: Int,
    var quantity: Int,
    var backQuantity: Int,
    val originalQuantity: Int,
    val price: BigDecimal,
    val discount: BigDecimal
) {
    /**
     * Quantity left after returns, e.g. quantity 5 with backQuantity 2 gives 3; the front subtotal
     * and total use it.
     */
    val quantityFront: Int
        get() = quantity - backQuantity

    val subtotalFront: BigDecimal
        get() = (BigDecimal.valueOf(quantityFront.toLong()).multiply(price))

    /**
     * The discount is subtracted once per line, not per unit: 3 × 2.00 − 0.50 = 5.50.
     */
    val totalFront: BigDecimal
        get() = (BigDecimal.valueOf(quantityFront.toLong()).multiply(price)).subtract(discount)

    val subtotal: BigDecimal
        get() = (BigDecimal.valueOf(quantity.toLong()).multiply(price))

    val total: BigDecimal
        get() = (BigDecimal.valueOf(quantity.toLong()).multiply(price)).subtract(discount)
}

fun ProductDto.toEntity(orderId: Long) = ProductEntity(
    id = this.id,
    orderId = orderId,
    externalId = this.externalId,
    name = this.name,
    unit = this.unit,
    quantity = this.quantity.toInt(),
    backQuantity = 0,
    originalQuantity = this.quantity.toInt(),
    price = this.price,
    discount = this.discount
)

fun List<ProductDto>.toEntity(orderId: Long): List<ProductEntity> {
    return this.map { it.toEntity(orderId) }
}
