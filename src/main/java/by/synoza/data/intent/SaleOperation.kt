/*
 * Holds one sale operation (app name and version, operation type, items, payment split and
 * discount) as a mutable data class that Jackson maps to and from JSON.
 */
package by.synoza.data.intent

import com.fasterxml.jackson.annotation.JsonProperty
import java.math.BigDecimal

/**
 * hideTotalScreen carries the annotation on both the constructor parameter and the getter, so
 * reading and writing both use "hide_total_screen". It defaults to false when the key is absent,
 * provided the Jackson Kotlin module is registered.
 */
data class SaleOperation(
    @JsonProperty("nameApp")
    var nameApp: String,
    @JsonProperty("versionName")
    var versionName: String,
    @JsonProperty("typeMoneyOperation")
    var typeMoneyOperation: String,
    @JsonProperty("itemList")
    var itemList: List<SaleItem>,
    var totalSum: BigDecimal,
    var cash: BigDecimal,
    var cashless: BigDecimal,
    var certificate: BigDecimal,
    @JsonProperty("chequeDiscount")
    var chequeDiscount: BigDecimal,
    @get:JsonProperty("hide_total_screen")
    @JsonProperty("hide_total_screen")
    var hideTotalScreen: Boolean = false


)
