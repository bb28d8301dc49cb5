@file:JvmName("ProductEntityKt")

package by.synoza.data.database.entity

import by.synoza.data.network.model.ProductDto

/**
 * Both quantity fields start from the received count, and backQuantity starts at zero.
 */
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
