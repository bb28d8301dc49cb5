/*
 * Mutable Jackson-mapped payload with an app name, a version and one decimal figure.
 */
package by.synoza.data.intent

import com.fasterxml.jackson.annotation.JsonProperty
import java.math.BigDecimal

data class OperationTransaction(
    @JsonProperty("nameApp")
    var nameApp: String,
    @JsonProperty("versionName")
    var versionName: String,
    @get:JsonProperty("sum")
    @JsonProperty("sum")
    var amount: BigDecimal
)
