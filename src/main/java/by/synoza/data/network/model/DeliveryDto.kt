/*
 * Maps delivery JSON, where address is nullable and comment is not; unknown fields are skipped.
 */
package by.synoza.data.network.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true) data class DeliveryDto(
        @JsonProperty("address") val address: String?,
        @JsonProperty("comment") val comment: String
)
