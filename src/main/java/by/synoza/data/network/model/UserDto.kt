/*
 * Jackson reads a user JSON object and ignores unknown keys. company_id is also annotated on the
 * getter, so serializing writes that key instead of companyId.
 */
package by.synoza.data.network.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true) data class UserDto(
        @JsonProperty("id") val id: Long,
        @get:JsonProperty("company_id") @JsonProperty("company_id") val companyId: Int,
        @JsonProperty("login") val login: String,
        @JsonProperty("name") val name: String
)
