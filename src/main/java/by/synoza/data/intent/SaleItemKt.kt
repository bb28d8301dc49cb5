package by.synoza.data.intent

import by.synoza.core.extensions.normalize
import by.synoza.data.database.entity.ProductEntity

/**
 * Discount passes through without normalize, unlike price and total.
 */
fun ProductEntity.toSaleItem() = SaleItem(
    nameTitle = this.name,
    codeNumber = 0L,
    typeCode = 0,
    price = this.price.normalize(),
    amount = this.quantity.toBigDecimal(),
    discount = this.discount,
    sum = this.total.normalize()
)

fun List<ProductEntity>.toSaleItemList() = this.map { it.toSaleItem() }
