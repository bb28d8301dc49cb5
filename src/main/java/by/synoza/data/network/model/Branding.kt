package by.synoza.data.network.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The JWT's branding claim: the login logo's URL and the colour strings, e.g. "#1E88E5".
 */
@JsonIgnoreProperties(ignoreUnknown = true) data class Branding(
        @JsonProperty("logo") val logo: String,
        @JsonProperty("colors") val colors: Colors
) {
    @JsonIgnoreProperties(ignoreUnknown = true) data class Colors(
            @JsonProperty("header") val header: String,
            @JsonProperty("button") val button: String,
            @JsonProperty("element") val element: String
    )
}
