package by.synoza.data.network.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.math.BigDecimal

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
