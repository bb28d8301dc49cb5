package by.synoza.data.intent

import by.synoza.core.extensions.normalize
import by.synoza.data.database.entity.ProductEntity

/**
 * Discount passes through without normalize, unlike price and total.
 */
fun ProductEntity.toSaleItem() = SaleItem(
    name = this.name,
    priceOne = this.price.normalize(),
    count = this.quantity.toBigDecimal(),
    discount = this.discount,
    sum = this.total.normalize()
)

fun List<ProductEntity>.toSaleItemList() = this.map { it.toSaleItem() }
