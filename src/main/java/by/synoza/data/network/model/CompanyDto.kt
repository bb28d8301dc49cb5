/*
 * Maps a company's JSON id and name; Jackson skips any other fields.
 */
package by.synoza.data.network.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true) data class CompanyDto(
        @JsonProperty("id") val id: Int,
        @JsonProperty("name") val name: String
)
