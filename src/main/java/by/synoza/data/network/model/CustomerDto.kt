/*
 * Maps a customer's JSON name and phone; Jackson skips any other fields.
 */
package by.synoza.data.network.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true) data class CustomerDto(
        @JsonProperty("name") val name: String,
        @JsonProperty("phone") val phone: String
)
