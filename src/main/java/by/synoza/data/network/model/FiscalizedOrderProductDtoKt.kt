package by.synoza.data.network.model

import by.synoza.core.extensions.isZero
import by.synoza.data.database.entity.ProductEntity

fun ProductEntity.toFiscalized(): FiscalizedOrderProductDto {
    return FiscalizedOrderProductDto(
        id = id,
        externalId = externalId,
        name = name,
        unit = unit,
        quantity = quantity.toBigDecimal(),
        price = price,
        subtotal = subtotal,
        discount = discount,
        total = total
    )
}


/**
 * Lines with zero quantity are dropped after conversion. An empty input, or one where every
 * quantity is zero, gives an empty list.
 */
fun List<ProductEntity>.toFiscalized(): List<FiscalizedOrderProductDto> {
    return this.map {
        it.toFiscalized()
    }.filterNot {
        it.quantity.isZero()
    }
}
