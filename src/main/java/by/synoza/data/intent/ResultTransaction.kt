/*
 * Holds the outcome of a transaction, which Jackson reads from JSON with each property bound to a
 * named key; the shift status may be null.
 */
package by.synoza.data.intent

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped instead of failing deserialization, so extra fields in a response
 * do not break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ResultTransaction(
        @JsonProperty("type") var type: OperationType,
        @JsonProperty("resultCode") var resultCode: Int,
        @JsonProperty("messageDetail") var messageDetail: String,
        @JsonProperty("messageTitle") var messageTitle: String,
        @JsonProperty("date") var date: String,
        @JsonProperty("time") var time: String,
        @JsonProperty("numberCheck") var numberCheck: String,
        @JsonProperty("registerNumberSKO") var registerNumberSKO: String,
        @JsonProperty("uid") var uid: String,
        @JsonProperty("shift_status", defaultValue = "null") var isShiftOpen: Boolean?
)
