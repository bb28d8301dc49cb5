/*
 * Converts stored product rows into the product lines of a fiscalized order. The list mapper
 * converts each row and then drops lines whose quantity is zero, so the DTO list can be shorter
 * than the entity list.
 */
package by.synoza.data.network.model

import by.synoza.core.extensions.isZero
import by.synoza.data.database.entity.ProductEntity
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.math.BigDecimal

/**
 * Quantity and total are mutable, so holders of a DTO can change them after the list mapper has
 * already filtered on quantity.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class FiscalizedOrderProductDto(
    @get:JsonProperty("order_product_id") @JsonProperty("order_product_id") val id: Long,
    @get:JsonProperty("external_id") @JsonProperty("external_id") val externalId: String,
    @JsonProperty("name") val name: String,
    @JsonProperty("unit") val unit: Int,
    @JsonProperty("quantity") var quantity: BigDecimal,
    @JsonProperty("price") val price: BigDecimal,
    @JsonProperty("subtotal") val subtotal: BigDecimal,
    @JsonProperty("discount") val discount: BigDecimal,
    @JsonProperty("total") var total: BigDecimal
)

fun ProductEntity.toFiscalized(): FiscalizedOrderProductDto {
    /**
     * Only quantity goes through toBigDecimal. The other amounts are passed on unchanged.
     */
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
 * Keeps the input order. An empty list gives an empty list.
 */
fun List<ProductEntity>.toFiscalized(): List<FiscalizedOrderProductDto> {
    return this.map {
        it.toFiscalized()
    }.filterNot {
        it.quantity.isZero()
    }
}
