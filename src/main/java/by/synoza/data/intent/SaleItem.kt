/*
 * Defines one sold line and converts stored products into such lines, one at a time or as a whole
 * list.
 */
package by.synoza.data.intent

import by.synoza.core.extensions.normalize
import by.synoza.data.database.entity.ProductEntity

import com.fasterxml.jackson.annotation.JsonProperty

import java.math.BigDecimal

data class SaleItem(
        @JsonProperty("nameTitle") var nameTitle: String,
        @JsonProperty("codeNumber") var codeNumber: Long,
        @JsonProperty("typeCode") var typeCode: Int,
        var price: BigDecimal,
        var amount: BigDecimal,
        var discount: BigDecimal,
        var sum: BigDecimal)

/**
 * Code number and type code are always set to zero; price and total pass through normalize, while
 * discount is copied unchanged.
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

/**
 * Keeps the input order, and an empty list yields an empty list.
 */
fun List<ProductEntity>.toSaleItemList() = this.map { it.toSaleItem() }
