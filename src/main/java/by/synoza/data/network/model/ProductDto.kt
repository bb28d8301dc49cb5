/*
 * Jackson reads each order line item from JSON into this type. quantity, subtotal and total are
 * var, so they can be changed after parsing while the other fields stay fixed.
 */
package by.synoza.data.network.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.math.BigDecimal

@JsonIgnoreProperties(ignoreUnknown = true) data class ProductDto(
        @JsonProperty("id") val id: Long,
        @JsonProperty("external_id") val externalId: String,
        @JsonProperty("name") val name: String,
        @JsonProperty("unit") val unit: Int,
        @JsonProperty("quantity") var quantity: BigDecimal,
        @JsonProperty("price") val price: BigDecimal,
        @JsonProperty("subtotal") var subtotal: BigDecimal,
        @JsonProperty("discount") val discount: BigDecimal,
        @JsonProperty("total") var total: BigDecimal
)

/**
 * Copies each field from the same-named property of a fiscalized line item. If a parameter is
 * added to ProductDto, a matching mapping must be added here.
 */
fun FiscalizedOrderProductDto.toGeneralDto() = ProductDto(
        id = this.id,
        externalId = this.externalId,
        name = this.name,
        unit = this.unit,
        quantity = this.quantity,
        price = this.price,
        subtotal = this.subtotal,
        discount = this.discount,
        total = this.total
)

/**
 * Converts element by element and keeps the list order, so an empty list gives an empty list.
 */
fun List<FiscalizedOrderProductDto>.toGeneralDto() = map { productDto ->
    productDto.toGeneralDto()
}
