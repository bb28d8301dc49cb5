/*
 * Jackson-mapped payload with an app name and version string.
 */
package by.synoza.data.intent

import com.fasterxml.jackson.annotation.JsonProperty

data class LoginTransaction(
    @JsonProperty("nameApp")
    var nameApp: String,
    @JsonProperty("versionName")
    var versionName: String
)
