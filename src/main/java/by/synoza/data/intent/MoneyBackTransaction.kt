/*
 * Immutable Jackson-mapped payload with app name and version, an operation type string, a title, a
 * numeric code and its type, and five decimal amounts.
 */
package by.synoza.data.intent

import com.fasterxml.jackson.annotation.JsonProperty
import java.math.BigDecimal

data class MoneyBackTransaction(
    @JsonProperty("nameApp") val nameApp: String,
    @JsonProperty("versionName") val versionName: String,

    @JsonProperty("typeMoneyOperation") val typeMoneyOperation: String,
    @JsonProperty("nameTitle") val nameTitle: String,
    @JsonProperty("codeNumber") val codeNumber: Long,
    @JsonProperty("typeCode") val typeCode: Int,
    val price: BigDecimal,
    val amount: BigDecimal,
    val sum: BigDecimal,
    val cash: BigDecimal,
    val cashless: BigDecimal
)
