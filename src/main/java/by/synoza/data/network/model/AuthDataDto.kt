package by.synoza.data.network.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The answer of token/create: a JWT and its lifetime in seconds.
 */
@JsonIgnoreProperties(ignoreUnknown = true) data class AuthDataDto(
        @JsonProperty("token") val token: String,
        @JsonProperty("expires_in") val expiresIn: Int
)
