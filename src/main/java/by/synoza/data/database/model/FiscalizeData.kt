/*
 * Carries fiscal receipt details whose fields are all nullable; Jackson maps each one to its
 * snake_case JSON name, with annotations on both the property and its getter.
 */
package by.synoza.data.database.model

import com.fasterxml.jackson.annotation.JsonProperty

import java.util.Date

data class FiscalizeData(
    @get:JsonProperty("fiscal_num")
    @JsonProperty("fiscal_num")
    val fiscalNum: String?,
    @get:JsonProperty("fiscal_uid")
    @JsonProperty("fiscal_uid")
    val fiscalUID: String?,
    @get:JsonProperty("fiscalize_date")
    @JsonProperty("fiscalize_date")
    val fiscalizeDate: Date?,
    @get:JsonProperty("additional_payment_information")
    @JsonProperty("additional_payment_information")
    val additionalPaymentInformation: String?
)
