package by.synoza.data.intent

import com.fasterxml.jackson.annotation.JsonProperty

import java.math.BigDecimal

/**
 * The four BigDecimal fields carry no JsonProperty, so their own property names serve as JSON
 * keys.
 */
data class SaleItem(
        @JsonProperty("nameTitle") var nameTitle: String,
        @JsonProperty("codeNumber") var codeNumber: Long,
        @JsonProperty("typeCode") var typeCode: Int,
        var price: BigDecimal,
        var amount: BigDecimal,
        var discount: BigDecimal,
        var sum: BigDecimal)
