/*
 * Splits a payment of a given type into cash, cashless and certificate amounts; Jackson skips
 * unknown JSON keys when reading it.
 */
package by.synoza.data.database.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import java.math.BigDecimal

@JsonIgnoreProperties(ignoreUnknown = true)
data class PaymentData(
    @JsonProperty("type")
    val type:String,
    @JsonProperty("cash")
    val cash:BigDecimal,
    @JsonProperty("cashless")
    val cashless:BigDecimal,
    @JsonProperty("certificate")
    val certificate:BigDecimal
)
